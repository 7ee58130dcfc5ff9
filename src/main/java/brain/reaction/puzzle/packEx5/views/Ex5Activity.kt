/*
 * Runs a timed colour-reaction exercise screen: the activity builds the views and hands start,
 * block taps and lifecycle events to an Ex5Presenter, while the overridden contract methods apply
 * timer text, block colours, the colour word and a green or red indicator. Pressing start shows
 * the play views and starts the presenter's timer after a 300 ms delay. Each touch on the block
 * also plays a growing selector animation at the touch point. When the presenter reports a finish,
 * the rounds and error count go to FinishGameActivity and this screen closes.
 */
package brain.reaction.puzzle.packEx5.views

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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import brain.reaction.puzzle.R
import brain.reaction.puzzle.base.BaseActivity
import brain.reaction.puzzle.databinding.ActivityEx5Binding
import brain.reaction.puzzle.packEx5.contracts.Ex5Contract
import brain.reaction.puzzle.packEx5.presenters.Ex5Presenter
import brain.reaction.puzzle.packFinish.models.Round
import brain.reaction.puzzle.packFinish.views.FinishGameActivity
import brain.reaction.puzzle.utils.ActivityComponentAdditions
import java.text.DecimalFormat

class Ex5Activity : BaseActivity<Ex5Contract.Presenter>(), Ex5Contract.View {

    private lateinit var binding : ActivityEx5Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Only the night bits of uiMode are kept, so any value other than NIGHT_NO or NIGHT_YES,
        // such as NIGHT_UNDEFINED, reaches the throwing branch and stops onCreate.
        val type = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val style = when(type) {
            Configuration.UI_MODE_NIGHT_NO -> SystemBarStyle.light(Color.Transparent.toArgb(), Color.Transparent.toArgb())
            Configuration.UI_MODE_NIGHT_YES -> SystemBarStyle.dark(Color.Transparent.toArgb())
            else -> throw IllegalStateException("Illegal State, current mode is $type")
        }
        // Edge-to-edge is enabled before super.onCreate, with the same transparent style used for
        // both the status and navigation bars.
        enableEdgeToEdge(style, style)
        super.onCreate(savedInstanceState)
        binding = ActivityEx5Binding.inflate(layoutInflater)
        setContentView(binding.root)
        // The presenter is attached before the listeners and bind call below use it; every
        // presenter call here goes through ?. and does nothing while it is null.
        attachPresenter(Ex5Presenter(this))
        binding.btnClose.setOnClickListener { finish() }
        binding.btnStart.setOnClickListener {
            // The play views appear and the timer starts only after this 300 ms post, and the
            // start button is hidden inside showLevelPlay.
            it.postDelayed({ showPlay() }, 300)
        }
        binding.vBlock.setOnClickListener { presenter?.blockClick() }
        createSelectorClick()
        presenter?.bind(this)
        fixSizeScreen()
        ActivityComponentAdditions.reportFullyDrawn(this)
    }

    private fun fixSizeScreen() {
        // System bar insets become root padding, and returning CONSUMED stops child views from
        // receiving the same insets again.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) {view, windowInsets ->
            val bar = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(bar.left, bar.top, bar.right, bar.bottom)
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun createSelectorClick() {
        val inflater = LayoutInflater.from(this)
        // The view is inflated with attachToRoot false and then added explicitly on the next
        // lines, so vBlock becomes its parent.
        val block = inflater.inflate(R.layout.view_front_click, binding.vBlock, false)
        val selector : View? = block.findViewById(R.id.frontSelector)
        binding.vBlock.addView(block)
        selector?.visibility = View.GONE
        // Captured by the touch lambda, this holds the latest animation across touches, so a new
        // press can cancel the previous one.
        var animationSet : AnimatorSet? = null
        block.setOnTouchListener { view, motionEvent ->
            when(motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Cancelling also fires the old set's onAnimationEnd, which hides the
                    // selector, so it must come before the selector is made visible again.
                    animationSet?.cancel()
                    selector?.visibility = View.VISIBLE
                    // The selector is offset by half of getDp(124), so with getDp(124) = 248 a
                    // touch at x = 400 places it at 276.
                    selector?.x = motionEvent.x - getDp(124).div(2)
                    selector?.y = motionEvent.y - getDp(124).div(2)
                    selector?.scaleX = 0.1f
                    selector?.scaleY = 0.1f
                    // Each press animates the selector's scale from 0.1 up to 1.0 over 324 ms, and
                    // the end listener then hides it.
                    val animScaleX = ObjectAnimator.ofFloat(selector, "scaleX", 1.0f)
                    val animScaleY = ObjectAnimator.ofFloat(selector, "scaleY", 1.0f)
                    animScaleX.duration = 324
                    animScaleY.duration = 324
                    animationSet = AnimatorSet()
                    animationSet?.playTogether(animScaleX, animScaleY)
                    animationSet?.addListener(object : Animator.AnimatorListener{
                        override fun onAnimationStart(animation: Animator) = Unit
                        override fun onAnimationEnd(animation: Animator) { selector?.visibility = View.GONE }
                        override fun onAnimationCancel(animation: Animator) = Unit
                        override fun onAnimationRepeat(animation: Animator) = Unit
                    })
                    animationSet?.start()
                }
                MotionEvent.ACTION_UP -> {
                    view.performClick()
                }
            }
            // Returning false leaves the event unconsumed, so the view's normal touch handling
            // still runs.
            false
        }
    }


    private fun showPlay() {
        showLevelPlay()
        presenter?.startTimer()
    }

    override fun onStart() {
        // The presenter is told about start and stop before the matching super call.
        presenter?.onStart()
        super.onStart()
    }

    override fun onStop() {
        presenter?.onStop()
        super.onStop()
    }

    override fun showLevelPlay() {
        binding.btnStart.visibility = View.GONE
        binding.textTimer.visibility = View.VISIBLE
        binding.vBlock.visibility = View.VISIBLE
        binding.textColor.visibility = View.VISIBLE
    }

    override fun onSetTimerTick(it: Long) {
        // DecimalFormat("00") pads to two digits, so 7 shows as "00:07", while 120 shows as
        // "00:120".
        binding.textTimer.text = "00:${DecimalFormat("00").format(it)}"
    }

    override fun showAnimateGreen() {
        binding.vIndicator.setBackgroundResource(R.drawable.drw_circle_green)
        showAnimIndicator(binding.vIndicator)
    }

    override fun showAnimateRed() {
        binding.vIndicator.setBackgroundResource(R.drawable.drw_circle_red)
        showAnimIndicator(binding.vIndicator)
    }

    override fun turnOnColor(it: Long) {
        // The argument is ignored, and the block is always set to the crimson drawable.
        binding.vBlock.setBackgroundResource(R.drawable.drw_rect_crimson)
    }

    override fun onSetColorBackground(drwId: Int) {
        binding.vBlock.setBackgroundResource(drwId)
    }

    override fun onSetColorText(colorText: String) {
        binding.textColor.text = colorText
    }

    override fun onSetFinish(rounds: List<Round>, countErrors : Int) {
        // The id is read with a default of 0 when the intent has no EX_ID.
        val exId = intent.getIntExtra(EX_ID, 0)
        startActivity(FinishGameActivity.newInstance(this, rounds, exId, countErrors))
        // Finishing removes this screen, so Back from the results does not return to a finished
        // exercise.
        finish()
    }


    companion object {
        private const val EX_ID = "EX_ID"
        /**
         * Builds the launch intent carrying the exercise id that onSetFinish later forwards to the
         * results screen.
         */
        fun newInstance(ctx: Context, exId: Int) : Intent {
            val intent = Intent(ctx, Ex5Activity::class.java)
            intent.putExtra(EX_ID, exId)
            return intent
        }
    }

}
