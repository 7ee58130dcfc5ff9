/*
 * Hosts the exercise screen and carries out the presenter's display commands. onCreate sets
 * edge-to-edge bars, inflates the layout and attaches an Ex3Presenter before binding it, so the
 * ViewModel observers start only after the views exist. The start button reveals the block after a
 * delay and starts the timer. Block taps go to the presenter, and a touch overlay grows a circle
 * at each press. On finish, the activity opens the results screen with the rounds and closes
 * itself.
 */
package brain.reaction.puzzle.packEx3.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import brain.reaction.puzzle.R
import brain.reaction.puzzle.base.BaseActivity
import brain.reaction.puzzle.databinding.ActivityEx3Binding
import brain.reaction.puzzle.packEx3.contracts.Ex3Contract
import brain.reaction.puzzle.packEx3.presenters.Ex3Presenter
import brain.reaction.puzzle.packFinish.models.Round
import brain.reaction.puzzle.packFinish.views.FinishGameActivity
import brain.reaction.puzzle.utils.ActivityComponentAdditions
import java.text.DecimalFormat

class Ex3Activity : BaseActivity<Ex3Contract.Presenter>(), Ex3Contract.View {

    companion object {

        private const val EX3ID = "EX_ID"

        fun newInstance(ctx: Context, exId: Int): Intent {
            return Intent(ctx, Ex3Activity::class.java).apply {
                putExtra(EX3ID, exId)
            }
        }
    }

    private lateinit var binding: ActivityEx3Binding

    @SuppressLint("UseSupportActionBar")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Chooses light or dark transparent bar styling from the night-mode bits. Any other value,
        // such as undefined, throws IllegalStateException.
        val style =
            when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_NO -> {
                    SystemBarStyle.light(
                        Color.Transparent.toArgb(),
                        Color.Transparent.toArgb()
                    )
                }

                Configuration.UI_MODE_NIGHT_YES -> {
                    SystemBarStyle.dark(
                        Color.Transparent.toArgb()
                    )
                }

                else -> error("Illegal State, current mode is ${resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}")
            }
        // Edge-to-edge is enabled before super.onCreate, using the same style for the status and
        // navigation bars.
        enableEdgeToEdge(
            statusBarStyle = style,
            navigationBarStyle = style
        )

        super.onCreate(savedInstanceState)
        binding = ActivityEx3Binding.inflate(layoutInflater)
        setContentView(binding.root)
        // The presenter must be attached before the bind call below, since bind and the click
        // listeners reach it through presenter.
        attachPresenter(Ex3Presenter(this))

        binding.btnClose.setOnClickListener { finish() }

        binding.btnStart.setOnClickListener {
            // Waits 300 ms before switching to the play layout and starting the timer.
            it.postDelayed({
                showPlay()
            }, 300)

        }
        binding.vBlock.setOnClickListener {
            presenter?.blockClick()
        }
        createSelectorClick()
        presenter?.bind(this)
        fixSizeScreen()
        ActivityComponentAdditions.reportFullyDrawn(this)
    }

    private fun fixSizeScreen() {
        // Pads the root by the system bar insets and consumes them, so content stays clear of the
        // bars and children get no further insets.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun showPlay() {
        showLevelPlay()
        presenter?.startTimer()
    }


    override fun showLevelPlay() {
        // Also runs when the presenter relays the ViewModel's levelShown value.
        binding.btnStart.visibility = View.GONE
        binding.vBlock.visibility = View.VISIBLE
        binding.textTimer.visibility = View.VISIBLE
    }

    override fun showAnimateGreen() {
        binding.vIndicator.setBackgroundResource(R.drawable.drw_circle_green)
            .also { showAnimIndicator(binding.vIndicator) }
    }

    override fun showAnimateRed() {
        binding.vIndicator.setBackgroundResource(R.drawable.drw_circle_red)
            .also { showAnimIndicator(binding.vIndicator) }
    }

    override fun onSetTimerTick(it: Long) {
        val f = DecimalFormat("00")
        // Pads to two digits, so tick 5 shows 00:05 and 42 shows 00:42. Values of 100 or more
        // print all their digits.
        binding.textTimer.text = "00:${f.format(it)}"
    }

    override fun turnOnColor(createTime: Long) {
        // createTime is not used here; only the block's green state changes.
        binding.vBlock.greenActive = true
    }

    override fun emptyColor() {
        binding.vBlock.greenActive = false
    }

    override fun onSetRedPoint() {
        binding.vBlock.redActive = true
    }

    override fun onSetFinish(rounds: List<Round>, countErrors: Int) {
        // Falls back to exercise id 0 when the extra is missing.
        intent.getIntExtra(EX3ID, 0).let { exId ->
            startActivity(
                FinishGameActivity.newInstance(
                    this,
                    rounds,
                    exId,
                    countErrors
                )
            )
        }.also {
            finish()
        }
    }

    // Shows a touch-feedback circle at the press point that scales in and hides when done.
    @SuppressLint("ClickableViewAccessibility")
    private fun createSelectorClick() {
        val v: View =
            LayoutInflater.from(this).inflate(R.layout.view_front_click, binding.vBlock, false)
        val selectorAnimClick = v.findViewById<View>(R.id.frontSelector)
        binding.vBlock.addView(v)
        selectorAnimClick?.visibility = View.GONE
        var animatorSet: AnimatorSet? = null
        v.setOnTouchListener { s, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // A cancelled set still calls onAnimationEnd, which hides the selector.
                    // Cancelling must therefore come before the selector is made visible again.
                    animatorSet?.cancel()
                    selectorAnimClick?.visibility = View.VISIBLE
                    // Shifts by half of getDp(124) on each axis to place the selector around the
                    // touch point.
                    selectorAnimClick?.x = event.x - getDp(124) / 2
                    selectorAnimClick?.y = event.y - getDp(124) / 2

                    // The selector grows from 10% to full size on both axes together over 324 ms.
                    selectorAnimClick?.scaleX = 0.1f
                    selectorAnimClick?.scaleY = 0.1f
                    val scaleX = ObjectAnimator.ofFloat(selectorAnimClick, "scaleX", 1f)
                    val scaleY = ObjectAnimator.ofFloat(selectorAnimClick, "scaleY", 1f)
                    val duration = 324L
                    scaleX.duration = duration
                    scaleY.duration = duration

                    animatorSet = AnimatorSet().apply {
                        playTogether(scaleX, scaleY)
                    }
                    animatorSet?.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            selectorAnimClick?.visibility = View.GONE
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                    animatorSet?.start()
                }

                MotionEvent.ACTION_UP -> {
                    // Reports a click on the overlay when the finger lifts.
                    s.performClick()
                }
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs.
            return@setOnTouchListener false
        }
    }

    override fun onStart() {
        // Resumes the timer before calling super; onStop pauses it in the same order.
        presenter?.onStart()
        super.onStart()
    }

    override fun onStop() {
        presenter?.onStop()
        super.onStop()
    }
}
