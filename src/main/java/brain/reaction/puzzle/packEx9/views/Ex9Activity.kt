/*
 * Shows the exercise screen and forwards its events to Ex9Presenter. onCreate sets edge-to-edge
 * bars by night mode, inflates the layout, attaches the presenter and wires the start, close and
 * block taps. It then calls bind so that LiveData reaches the view callbacks. The start button
 * shows the play layout and starts the timer. Block taps go to clickBlock and come back as green
 * or red indicator animations. onSetFinish moves to the finish screen with the rounds and error
 * count, and lifecycle calls pause and resume the timer through the presenter.
 */
package brain.reaction.puzzle.packEx9.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import brain.reaction.puzzle.R
import brain.reaction.puzzle.base.BaseActivity
import brain.reaction.puzzle.databinding.ActivityEx9Binding
import brain.reaction.puzzle.packEx9.contracts.Ex9Contract
import brain.reaction.puzzle.packEx9.presenters.Ex9Presenter
import brain.reaction.puzzle.packFinish.models.Round
import brain.reaction.puzzle.packFinish.views.FinishGameActivity
import brain.reaction.puzzle.utils.ActivityComponentAdditions
import java.text.DecimalFormat

class Ex9Activity : BaseActivity<Ex9Contract.Presenter>(),
    Ex9Contract.View {

    companion object {
        private const val EX_ID = "EX_ID"

        /**
         * The id put here is read back in onSetFinish and passed on to the finish screen; it is 0
         * when absent.
         */
        fun newInstance(ctx: Context, i: Int): Intent {
            val intent = Intent(ctx, Ex9Activity::class.java)
            intent.putExtra(EX_ID, i)
            return intent
        }
    }

    private lateinit var binding: ActivityEx9Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both bars are transparent, with light or dark styling to match the night mode; an
        // undefined night mode makes error throw IllegalStateException, so the activity fails to
        // start.
        enableEdgeToEdge(
            statusBarStyle = when (resources.configuration.uiMode.and(
                Configuration.UI_MODE_NIGHT_MASK
            )) {
                Configuration.UI_MODE_NIGHT_NO -> SystemBarStyle.light(
                    android.graphics.Color.TRANSPARENT, android.graphics.Color.TRANSPARENT
                )
                Configuration.UI_MODE_NIGHT_YES -> SystemBarStyle.dark(android.graphics.Color.TRANSPARENT)
                else -> error("Illegal State, current mode is ${resources.configuration.uiMode.and(
                    Configuration.UI_MODE_NIGHT_MASK
                )}"
                )
            },
            navigationBarStyle = when (resources.configuration.uiMode.and(
                Configuration.UI_MODE_NIGHT_MASK
            )) {
                Configuration.UI_MODE_NIGHT_NO -> SystemBarStyle.light(
                    android.graphics.Color.TRANSPARENT, android.graphics.Color.TRANSPARENT
                )
                Configuration.UI_MODE_NIGHT_YES -> SystemBarStyle.dark(android.graphics.Color.TRANSPARENT)
                else -> error("Illegal State, current mode is ${resources.configuration.uiMode.and(
                    Configuration.UI_MODE_NIGHT_MASK
                )}"
                )
            },
        )
        super.onCreate(savedInstanceState)
        binding = ActivityEx9Binding.inflate(layoutInflater)
        setContentView(binding.root)
        // The presenter must be attached before bind below and before onStart, because
        // presenter.onStart resumes the timer through the lateinit viewModel that bind sets.
        attachPresenter(Ex9Presenter(this))
        binding.btnClose.setOnClickListener { finish() }
        binding.btnStart.setOnClickListener {
            it.postDelayed({ showPlay() }, 300)
        }
        binding.vBlock.setOnClickListener {
            presenter?.clickBlock()
        }
        createSelectorClick()
        presenter?.bind(this)
        fixSizeScreen()
        ActivityComponentAdditions.reportFullyDrawn(this)
    }

    private fun fixSizeScreen() {
        // Pads the root by the system bar insets, since edge-to-edge lets content draw under the
        // bars. It consumes the insets so that children do not pad again.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * Adds a touch overlay to the block: each press grows a selector at the touch point from 0.1
     * to full scale in 324 ms, then hides it.
     */
    private fun createSelectorClick() {
        val li = LayoutInflater.from(this)
        val v = li.inflate(R.layout.view_front_click, binding.vBlock, false)

        val frontSelector = v.findViewById<View>(R.id.frontSelector)
        binding.vBlock.addView(v)
        frontSelector?.visibility = View.GONE
        var animatorSet: AnimatorSet? = null
        v.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Cancelling ends the previous animation, and its end listener hides the selector,
                // so the cancel must come before the selector is made visible again.
                animatorSet?.cancel()
                frontSelector?.visibility = View.VISIBLE
                // Offsets by half of getDp(124) so that a selector of that size is centred on the
                // touch; x and y are relative to the overlay.
                frontSelector?.x = event.x - getDp(124) / 2
                frontSelector?.y = event.y - getDp(124) / 2
                frontSelector?.scaleX = 0.1f
                frontSelector?.scaleY = 0.1f

                val scaleX = ObjectAnimator.ofFloat(frontSelector, "scaleX", 1f)
                val scaleY = ObjectAnimator.ofFloat(frontSelector, "scaleY", 1f)
                scaleX.duration = 324
                scaleY.duration = 324
                animatorSet = AnimatorSet().apply {
                    playTogether(scaleX, scaleY)

                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            frontSelector?.visibility = View.GONE
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    })
                    start()
                }
            } else if (event.action == MotionEvent.ACTION_UP) {
                v.performClick()
            }
            // Returning false leaves the touch unconsumed, so the view's normal touch handling
            // continues after this listener.
            false
        }
    }

    private fun showPlay() {
        showLevelPlay()
        presenter?.startTimer()
    }

    /**
     * Called both from the start button and whenever levelShown is observed; it only sets
     * visibilities, so repeated calls do no harm.
     */
    override fun showLevelPlay() {
        binding.btnStart.visibility = View.GONE
        binding.textTimer.visibility = View.VISIBLE
        binding.vNote.visibility = View.VISIBLE
        binding.vBlock.visibility = View.VISIBLE
    }

    override fun onSetTimerTick(it: Long) {
        // Pads the tick to two digits: tick 5 shows 00:05, and tick 42 shows 00:42.
        val f = DecimalFormat("00")
        binding.textTimer.text = "00:" + f.format(it)
    }

    override fun showAnimateGreen() {
        binding.vIndicator.setBackgroundResource(R.drawable.drw_circle_green)
        showAnimIndicator(binding.vIndicator)
    }

    override fun showAnimateRed() {
        binding.vIndicator.setBackgroundResource(R.drawable.drw_circle_red)
        showAnimIndicator(binding.vIndicator)
    }

    override fun onSetFinish(rounds: List<Round>, countErrors: Int) {
        val exId = intent.getIntExtra(EX_ID, 0)
        // Finishing right after starting the result screen removes this exercise from the back
        // stack.
        startActivity(FinishGameActivity.newInstance(this, rounds, exId, countErrors))
        finish()
    }

    override fun onStart() {
        // The presenter resumes the timer here and pauses it in onStop, so leaving the screen
        // stops the timer until it is visible again.
        presenter?.onStart()
        super.onStart()
    }

    override fun onStop() {
        presenter?.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        presenter?.onDestroy()
        super.onDestroy()
    }
}
