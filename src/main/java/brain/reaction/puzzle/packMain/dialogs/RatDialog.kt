/*
 * A rating dialog that cannot be cancelled. It shows a star bar, a submit button and a close
 * button, and logs show, close and rating events through MyAnalytics. onCreateDialog inflates the
 * binding, fades in the close button and, once layout is done, starts a looping finger hint over
 * the stars. The first star change moves the finger onto the submit button, and the fingerToButton
 * flag keeps that to one move. Submitting plays an expanding circle that swaps dlg1 for dlg2, and
 * a rating of 5 opens the store. The close button and btn2 both notify the host's Callback and
 * then dismiss.
 */
package brain.reaction.puzzle.packMain.dialogs

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.CycleInterpolator
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import brain.reaction.puzzle.databinding.LayoutRatDialogBinding
import brain.reaction.puzzle.utils.MyAnalytics
import brain.reaction.puzzle.utils.MyUtils

/**
 * Dlg 4 rating this app
 */
class RatDialog : DialogFragment() {

    companion object {
        fun newInstance(): RatDialog {
            return RatDialog()
        }
    }

    /**
     * Set in onAttach only when the host context implements Callback; otherwise it stays null, so
     * every call uses a safe call.
     */
    var callback: Callback? = null

    /**
     * Holds the first hint set so that starClick can end it before moving the finger. It stays
     * null until the post in animateFinger runs.
     */
    var animatorFinger: AnimatorSet? = null

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let { activity ->
            val builder = AlertDialog.Builder(activity)

            // binding must be assigned here, before the animate helpers and listeners read it,
            // because the lateinit property throws if read earlier.
            binding = LayoutRatDialogBinding.inflate(layoutInflater)
            val rootView = binding.root

            MyAnalytics(activity).trackRaDlgShow()
            animateBtnClose(rootView)
            animateFinger(rootView)

            binding.btnClose.setOnClickListener {
                MyAnalytics(activity).trackRaDlgClose()
                callback?.onRatNext()
                dismiss()
            }

            binding.appCompatRatingBar.onRatingBarChangeListener =
                RatingBar.OnRatingBarChangeListener { rb: RatingBar, v: Float, _: Boolean -> starClick(rootView, v, rb) }

            binding.btn.setOnClickListener {
                animateCircle(rootView, it)
                // Reads progress rather than the float rating. After any star change, starClick
                // keeps it at 1 or more.
                val rate: Int = binding.appCompatRatingBar.progress
                MyAnalytics(it.context).trackRaDlg(rate)
                if (rate == 5) MyUtils.openMarket(activity)
            }

            binding.btn2.setOnClickListener {
                callback?.onRatNext()
                dismiss()
            }

            builder.setView(rootView)
            // Set on the fragment, so back presses and outside taps do not dismiss it; btnClose
            // and btn2 are the only ways out.
            isCancelable = false

            builder.create() ?: throw IllegalStateException("Activity cannot be null")
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    private fun animateCircle(rootView: View, b: View) {
        binding.circle.visibility = View.VISIBLE

        b.postDelayed({
            binding.dlg1?.visibility = View.INVISIBLE
            binding.dlg2?.visibility = View.VISIBLE
        }, 200)

        // Scaling to 100 times its size over one second grows the circle across the dialog. The
        // dlg1/dlg2 swap at 200 ms happens behind it.
        val animX = ObjectAnimator.ofFloat(binding.circle, "scaleX", 100f).setDuration(1000)
        val animY = ObjectAnimator.ofFloat(binding.circle, "scaleY", 100f).setDuration(1000)

        val d = AnimatorSet()
        d.playTogether(animX, animY)
        d.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Hides the circle after the set ends; the call is posted to the button's message
                // queue.
                b.post {
                    binding.circle.visibility = View.GONE
                }
            }
        })
        d.start()
    }

    private fun animateBtnClose(rootView: View) {
        val btnCloseAnim = ObjectAnimator.ofFloat(binding.btnClose, "alpha", 1f)
        btnCloseAnim.interpolator = AccelerateInterpolator()
        // A 2320 ms fade to full alpha with an accelerating curve, so the close button shows up
        // late.
        btnCloseAnim.setDuration(2320).start()
    }

    private fun starClick(rootView: View, p1: Float, rb: RatingBar) {
        binding.btn.isEnabled = p1 > 0
        // Setting progress fires this listener again with 1. A tap that reaches zero becomes one
        // star, and the button is enabled again on that second call.
        if (p1 == 0f) rb.progress = 1

        if (!fingerToButton) {
            animatorFinger?.end()
            // Places the finger 0.64 of its height above the button's top. For example, button y
            // 400 and finger height 100 give 336.
            val endY = binding.btn.y - binding.iFinger.height * .64f
            val rotate = ObjectAnimator.ofFloat(binding.iFinger, "rotation", 180f).setDuration(700)
            val endX = ObjectAnimator.ofFloat(
                binding.iFinger,
                "x",
                binding.btn.x + binding.iFinger.width,
            ).setDuration(700)
            val rotateY = ObjectAnimator.ofFloat(binding.iFinger, "y", endY).setDuration(700)
            val downUp =
                ObjectAnimator.ofFloat(binding.iFinger, "y", endY - 7, endY + 7).setDuration(800)
            // Replaces the 800 ms set just above. With CycleInterpolator(20) the finger bobs ±7 px
            // 20 times over 60 s, one cycle every 3 s.
            downUp.duration = 60000
            downUp.interpolator = CycleInterpolator(20f)
            val set = AnimatorSet()
            set.playTogether(rotate, endX, rotateY, downUp)
            set.start()
            fingerToButton = true
        }
    }

    private fun animateFinger(rootView: View) {
        val vto: ViewTreeObserver = rootView.viewTreeObserver
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener stops the hint from starting again on every later layout
                // pass.
                if (rootView.viewTreeObserver.isAlive)
                    rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                rootView.post {
                    try {
                        // Widths are zero until layout has run, which is why this waits for the
                        // global layout and then posts.
                        val x1 = binding.appCompatRatingBar.width - binding.btnClose.width * 2f
                        val setingX = ObjectAnimator.ofFloat(binding.iFinger, "translationX", x1)
                        setingX.setDuration(1200)

                        val downUp = ObjectAnimator.ofFloat(
                            binding.iFinger,
                            "translationY",
                            -7f, 7f,
                        ).setDuration(800)
                        downUp.duration = 60000
                        downUp.interpolator = CycleInterpolator(20f)
                        val set = AnimatorSet()
                        // The finger slides across first and then bobs. Ending this set in
                        // starClick ends both animations.
                        set.playSequentially(setingX, downUp)

                        animatorFinger = set
                        animatorFinger?.start()
                    } catch (e: Exception) {
                    }
                }
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The cast throws when the host does not implement Callback; the error is printed and
            // callback stays null.
            callback = context as Callback
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    interface Callback {
        fun onRatNext()
    }

    /**
     * Makes sure the move to the button runs only on the first rating change.
     */
    var fingerToButton = false

    lateinit var binding: LayoutRatDialogBinding
}
