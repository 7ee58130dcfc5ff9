package brain.reaction.puzzle.utils

import android.view.GestureDetector
import android.view.MotionEvent

abstract class SwipeGestureListener : GestureDetector.SimpleOnGestureListener() {
    // One swipe per gesture: set by the first swipe of a drag, cleared when the next one begins.
    private var swiped = false

    /**
     * Returning true claims the gesture so the detector keeps delivering onScroll events.
     */
    override fun onDown(e: MotionEvent): Boolean {
        swiped = false
        return true
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        return onFlingScroll(e1, e2, distanceX, distanceY)
    }

    private fun onFlingScroll(
        e1: MotionEvent?, e2: MotionEvent, distanceX: Float,
        distanceY: Float
    ): Boolean {
        if (swiped) return false
        try {
            // A null e1 is treated as origin 0, so the difference becomes e2's absolute position.
            val diffY = e2.y - (e1?.y ?: 0F)
            val diffX = e2.x - (e1?.x ?: 0F)
            // Equal horizontal and vertical travel counts as vertical.
            if (Math.abs(diffX) > Math.abs(diffY)) {
                // distanceX is the movement since the previous scroll event. Thresholds of 1 px
                // accept nearly any motion, so the first scroll step of a drag gives its swipe.
                if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(distanceX) > SWIPE_DISTANCE_THRESHOLD) {
                    swiped = true
                    if (diffX > 0) {
                        onSwipeRight()
                    } else {
                        onSwipeLeft()
                    }
                    return true
                }
            } else {
                if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(distanceY) > SWIPE_DISTANCE_THRESHOLD) {
                    swiped = true
                    if (diffY > 0) {
                        onSwipeBottom()
                    } else {
                       onSwipeTop()
                    }
                    return true
                }
            }
        } catch (exception: Exception) {
            onSwipeBottom()
            exception.printStackTrace()
        }
        return false
    }

    abstract fun onSwipeRight()
    abstract fun onSwipeLeft()
    abstract fun onSwipeTop()
    abstract fun onSwipeBottom()

    companion object {
        private const val SWIPE_THRESHOLD = 1
        private const val SWIPE_DISTANCE_THRESHOLD = 1
    }
}
