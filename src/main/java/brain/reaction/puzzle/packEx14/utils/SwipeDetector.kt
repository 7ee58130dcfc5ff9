/*
 * Turns a touch into one of four swipe callbacks. The down position is kept until the up event.
 * The axis with the larger travel then wins, and the sign of the travel picks the side, provided
 * that travel exceeds 30 pixels.
 */
package brain.reaction.puzzle.packEx14.utils

import android.view.MotionEvent

class SwipeDetector(private val swipeListener: SwipeListener) {
    private var e1: Pair<Float, Float>? = null
    private var e2: Pair<Float, Float>? = null
    /**
     * Returned from every onTouchEvent call, whatever the gesture did.
     */
    var isSwipeTrue = true

    interface SwipeListener {
        fun onSwipeTop()
        fun onSwipeRight()
        fun onSwipeBottom()
        fun onSwipeLeft()
    }

    fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> e1 = Pair(motionEvent.x, motionEvent.y)
            MotionEvent.ACTION_UP -> {
                e2 = Pair(motionEvent.x, motionEvent.y)
                onFlingScroll(e1, e2)
            }
        }
        return isSwipeTrue
    }

    private fun onFlingScroll(e1: Pair<Float, Float>?, e2: Pair<Float, Float>?): Boolean {
        val distanceY: Float
        val distanceX: Float
        try {
            // A missing down point counts as 0, so an up with no down before it is measured from
            // the view's origin.
            distanceY = (e2?.second ?: 0f) - (e1?.second ?: 0f)
            distanceX = (e2?.first ?: 0f) - (e1?.first ?: 0f)
        } catch (exception: Exception) {
            swipeListener.onSwipeBottom()
            exception.printStackTrace()
            return false
        }
        // Example: a move of 40 right and 10 down has the larger horizontal travel, and 40 exceeds
        // 30, so onSwipeRight fires. Equal travel on both axes goes to the vertical branch.
        if (Math.abs(distanceX) > Math.abs(distanceY)) {
            if (Math.abs(distanceX) > SWIPE_THRESHOLD) {
                try {
                    if (distanceX > 0) swipeListener.onSwipeRight() else swipeListener.onSwipeLeft()
                    return true
                } catch (exception: Exception) {
                    swipeListener.onSwipeBottom()
                    exception.printStackTrace()
                }
            }
        } else if (Math.abs(distanceY) > SWIPE_THRESHOLD) {
            try {
                if (distanceY > 0) swipeListener.onSwipeBottom() else swipeListener.onSwipeTop()
                return true
            } catch (exception: Exception) {
                swipeListener.onSwipeBottom()
                exception.printStackTrace()
            }
        }
        return false
    }

    companion object {
        private const val SWIPE_THRESHOLD = 30
    }
}
