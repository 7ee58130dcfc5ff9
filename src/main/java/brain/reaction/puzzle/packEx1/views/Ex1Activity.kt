/*
 * Runs a timed tapping exercise screen: it forwards user input to an Ex1Presenter and draws
 * whatever the presenter reports back through the Ex1Contract.View callbacks. onCreate picks the
 * system bar style from night mode, inflates the layout, attaches the presenter, wires the close,
 * block and start buttons, and then binds the presenter with the exercise id from the intent.
 * Pressing start reveals the play area after a delay and starts the presenter's timer. From then
 * on the presenter drives the timer text, the block colours, the indicator flashes and the final
 * hand-off to FinishGameActivity.
 */
package brain.reaction.puzzle.packEx1.views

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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import brain.reaction.puzzle.R
import brain.reaction.puzzle.base.BaseActivity
import brain.reaction.puzzle.databinding.ActivityEx1Binding
import brain.reaction.puzzle.packEx1.contracts.Ex1Contract
import brain.reaction.puzzle.packEx1.presenters.Ex1Presenter
import brain.reaction.puzzle.packFinish.models.Round
import brain.reaction.puzzle.packFinish.views.FinishGameActivity
import brain.reaction.puzzle.utils.ActivityComponentAdditions
import com.google.firebase.perf.FirebasePerformance
import java.text.DecimalFormat

class Ex1Activity : BaseActivity<Ex1Contract.Presenter>(), Ex1Contract.View {

    companion object {
        private const val ID_EXTRA = "exId"
        /**
         * The id is stored under ID_EXTRA, and onCreate reads it back from that key with 0 as the
         * default when the extra is absent.
         */
        fun newInstance(context: Context, exId: Int) = Intent(context, Ex1Activity::class.java)
            .apply { putExtra(ID_EXTRA, exId) }
    }

    private lateinit var binding: ActivityEx1Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        val trace = FirebasePerformance.startTrace("Ex1Activity_onCreateTrace")
        // The night bits select the bar style, and both styles use transparent scrims. Any other
        // value, such as an undefined night mode, stops the performance trace first so it is not
        // left running, then throws.
        val style = when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> SystemBarStyle.light(
                Color.Transparent.toArgb(),
                Color.Transparent.toArgb()
            )

            Configuration.UI_MODE_NIGHT_YES -> SystemBarStyle.dark(Color.Transparent.toArgb())

            else -> {
                val error = IllegalStateException("Illegal State, current mode is ${resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}")
                trace.stop()
                throw error
            }
        }
        // The same style is passed for both the status bar and the navigation bar, and this call
        // runs before super.onCreate.
        enableEdgeToEdge(style, style)
        super.onCreate(savedInstanceState)
        binding = ActivityEx1Binding.inflate(layoutInflater)
        setContentView(binding.root)
        // The presenter is attached before any listener can call it and before bind, which is why
        // the later calls use presenter?.
        attachPresenter(Ex1Presenter(this))
        binding.btnClose.setOnClickListener { finish() }
        binding.vBlock.setOnClickListener { presenter?.blockClick() }
        binding.btnStart.setOnClickListener {
            // The 300 ms delay is posted on the button itself; until it fires, the start button
            // stays visible and the block stays in its current state.
            it.postDelayed({ showPlay() }, 300)
        }
        createSelectorClick()
        presenter?.bind(this, intent.getIntExtra(ID_EXTRA, 0))
        fixSizeScreen()
        ActivityComponentAdditions.reportFullyDrawn(this)
        trace.stop()
    }

    private fun fixSizeScreen() {
        // The root is padded by exactly the system bar insets, and returning CONSUMED stops child
        // views from applying the same insets again.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            WindowInsetsCompat.CONSUMED
        }
    }

    // Shows a growing highlight at the touch point, then hides it when the animation ends
    private fun createSelectorClick() {
        val inflater = LayoutInflater.from(this@Ex1Activity)
        // The overlay is inflated with vBlock as its layout parent but attachToRoot false, so it
        // must be added explicitly on the next lines.
        val frontClick = inflater.inflate(R.layout.view_front_click, binding.vBlock, false)
        val frontSelector = frontClick.findViewById<View>(R.id.frontSelector)
        binding.vBlock.addView(frontClick)
        frontSelector?.visibility = View.GONE
        // This set is shared across touches through the closure. Each new press cancels the
        // previous one, and cancelling fires onAnimationEnd, which hides the selector. That is why
        // visibility is set back to VISIBLE only after cancel.
        var animatorSet: AnimatorSet? = null
        val listener = object : android.animation.Animator.AnimatorListener {
            override fun onAnimationStart(animation: android.animation.Animator) {}
            override fun onAnimationEnd(animation: android.animation.Animator) {
                frontSelector?.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: android.animation.Animator) {}
            override fun onAnimationRepeat(animation: android.animation.Animator) {}
        }
        frontClick.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    animatorSet?.cancel()
                    frontSelector?.visibility = View.VISIBLE
                    // Half of the 124 dp size is subtracted, so the selector's centre, not its
                    // corner, lands on the touch point.
                    frontSelector?.x = event.x - getDp(124) / 2
                    frontSelector?.y = event.y - getDp(124) / 2
                    // The selector grows from 10% to full size over 324 ms on both axes together.
                    frontSelector?.scaleX = 0.1f
                    frontSelector?.scaleY = 0.1f
                    val scaleX = ObjectAnimator.ofFloat(frontSelector, "scaleX", 1f)
                    val scaleY = ObjectAnimator.ofFloat(frontSelector, "scaleY", 1f)
                    scaleX.duration = 324
                    scaleY.duration = 324
                    animatorSet = AnimatorSet()
                    animatorSet?.playTogether(scaleX, scaleY)
                    animatorSet?.addListener(listener)
                    animatorSet?.start()
                }

                MotionEvent.ACTION_UP -> {
                    v.performClick()
                }
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs after this listener.
            false
        }
    }

    override fun showAnimateGreen() {
        binding.vIndicator.setBackgroundResource(R.drawable.drw_circle_green)
        // Both colour flashes share one indicator view and differ only in the background drawable
        // set before the animation.
        showAnimIndicator(binding.vIndicator)
    }

    override fun showAnimateRed() {
        binding.vIndicator.setBackgroundResource(R.drawable.drw_circle_red)
        showAnimIndicator(binding.vIndicator)
    }

    private fun showPlay() {
        showLevelPlay()
        presenter?.startTimer()
    }

    override fun showLevelPlay() {
        binding.btnStart.visibility = View.GONE
        binding.vBlock.visibility = View.VISIBLE
        binding.textTimer.visibility = View.VISIBLE
    }

    override fun onStart() {
        // The presenter is notified before the superclass, in both onStart and onStop.
        presenter?.onStart()
        super.onStart()
    }

    override fun onStop() {
        presenter?.onStop()
        super.onStop()
    }

    override fun onSetTimerTick(it: Long?) {
        // The "00" pattern pads to at least two digits, so 7 becomes "00:07". A value of 120 would
        // print as "00:120".
        val formatTimer = DecimalFormat("00")
        val result = formatTimer.format(it)
        binding.textTimer.text = "00:${result}"
    }

    override fun turnOnColor(num: Long) {
        // Parity picks the colour: 4 gives crimson and 5 gives orange. A negative odd value gives
        // -1 in Kotlin, which also falls to orange.
        when (num % 2) {
            0L -> {
                binding.vBlock.setBackgroundResource(R.drawable.drw_rect_crimson)
            }

            else -> {
                binding.vBlock.setBackgroundResource(R.drawable.drw_rect_orange)
            }

        }
    }

    override fun emptyColor() {
        binding.vBlock.setBackgroundResource(R.drawable.drw_rect_empty)
    }

    override fun onSetFinish(rounds: MutableList<Round>, idEx: Int, countErrors: Int) {
        // finish runs right after launching the results screen, so going back from that screen
        // does not return to this game.
        startActivity(FinishGameActivity.newInstance(this@Ex1Activity, rounds, idEx, countErrors))
        finish()
    }

}
