/*
 * Plays a countdown on an ImageView: each step shows the image for the current count, scales it up
 * and fades it out, then decrements the count and repeats until zero, when the view is hidden and
 * onEnd runs. When an AnimateInterface is attached, the count is stored there rather than locally.
 */
package brain.reaction.puzzle.skillTesting.models

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import brain.reaction.puzzle.R

data class AnimateNum(
    private val imgView: ImageView,
    private val ai: AnimateInterface? = null
) {
    var animatorSet: AnimatorSet? = null
    var stop = false
    var onEnd: () -> Unit = {}
    // Countdown value kept by the interface, or here from 5 when none is attached
    private var num: Int = 5
        get() {
            return ai?.countdown ?: field
        }
        /**
         * With no interface attached the value is kept locally, starting from 5.
         */
        private set(value) {
            if (ai != null) ai.countdown = value else field = value
        }

    init {
        // The countdown starts only when the count is positive, 640 ms after construction, so an
        // attached countdown already at 0 gives no animation.
        if (num > 0)
            imgView.postDelayed({ animate() }, 640)
    }

    private fun drw(num: Int): Int {
        // Any value outside 2..5, including 1, maps to ic_g1.
        return when (num) {
            5 -> R.drawable.ic_g5
            4 -> R.drawable.ic_g4
            3 -> R.drawable.ic_g3
            2 -> R.drawable.ic_g2
            else -> R.drawable.ic_g1
        }
    }

    private fun animate() {
        imgView.setImageResource(drw(num))
        imgView.alpha = 1f
        val animate1 = ObjectAnimator.ofFloat(imgView, "scaleX", .3f, 1f).setDuration(940)
        val animate2 = ObjectAnimator.ofFloat(imgView, "scaleY", .3f, 1f).setDuration(940)
        val animate3 = ObjectAnimator.ofFloat(imgView, "alpha", 1f, 0f)
            .setDuration(640)
        // The fade runs after the scale set, so each step lasts about 940 + 280 + 640 = 1860 ms.
        animate3.startDelay = 280
        val set1 = AnimatorSet()
        set1.playTogether(animate1, animate2)

        val set = AnimatorSet()
        set.playSequentially(set1, animate3)
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!stop) {
                    // Starting from 5, this shows 5, 4, 3, 2, 1; the decrement after 1 gives 0,
                    // which ends the chain.
                    num--
                    if (num != 0) animate()
                    else {
                        imgView.visibility = View.GONE
                        onEnd()
                    }
                }
            }

            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

        })
        animatorSet = set
        set.start()
    }

    fun destroy() {
        // stop is set before end() so that the end callback it triggers neither decrements nor
        // starts another step.
        stop = true
        animatorSet?.end()
    }

    interface AnimateInterface {
        var countdown: Int
    }
}
