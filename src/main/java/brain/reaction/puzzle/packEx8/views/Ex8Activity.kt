/*
 * Runs one timed exercise screen: taps go to a presenter, and the presenter calls back through the
 * Ex8Contract.View methods to redraw the figures, the timer and a coloured indicator. onCreate
 * sets up edge-to-edge bars, inflates the binding, attaches and binds the presenter, and adds a
 * touch overlay inside the click block. Tapping start waits 300 ms, reveals the play views and
 * asks the presenter to start its timer. onStart and onStop pass the lifecycle to the presenter
 * before calling super. On finish, the rounds and error count go to FinishGameActivity with the
 * exercise id from the launching intent, and this screen closes.
 */
package brain.reaction.puzzle.packEx8.views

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
import brain.reaction.puzzle.databinding.ActivityEx8Binding
import brain.reaction.puzzle.packEx8.contracts.Ex8Contract
import brain.reaction.puzzle.packEx8.presenters.Ex8Presenter
import brain.reaction.puzzle.packFinish.models.Round
import brain.reaction.puzzle.packFinish.views.FinishGameActivity
import brain.reaction.puzzle.utils.ActivityComponentAdditions

import java.text.DecimalFormat

class Ex8Activity : BaseActivity<Ex8Contract.Presenter>(), Ex8Contract.View {

    private lateinit var binding: ActivityEx8Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Transparent system bars matching the current day/night mode
        val style = when (val mode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> SystemBarStyle.light(
                Color.Transparent.toArgb(),
                Color.Transparent.toArgb()
            )
            Configuration.UI_MODE_NIGHT_YES -> SystemBarStyle.dark(Color.Transparent.toArgb())
            else -> throw IllegalStateException("Illegal State, current mode is $mode")
        }
        // The same style is used for both the status bar and the navigation bar, and it is applied
        // before super.onCreate.
        enableEdgeToEdge(style, style)
        super.onCreate(savedInstanceState)
        binding = ActivityEx8Binding.inflate(layoutInflater)
        setContentView(binding.root)
        attachPresenter(Ex8Presenter(this))

        binding.btnClose.setOnClickListener { finish() }
        // showPlay is posted on the button's own queue and runs 300 ms after the tap.
        binding.btnStart.setOnClickListener { v -> v.postDelayed({ showPlay() }, 300) }
        // Every presenter call uses a safe call, so nothing happens while presenter is null.
        binding.vBlock.setOnClickListener { presenter?.blockClick() }

        createSelectorClick()

        presenter?.bind(this)

        fixSizeScreen()
        ActivityComponentAdditions.reportFullyDrawn(this)
    }

    private fun fixSizeScreen() {
        // The system bar insets become padding on the root so content stays clear of the bars;
        // returning CONSUMED stops child views from receiving these insets.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun createSelectorClick() {
        // Inflated with attachToRoot false and then added by hand, so the overlay is placed as a
        // child of vBlock.
        val view =
            LayoutInflater.from(this).inflate(R.layout.view_front_click, binding.vBlock, false)
        val frontSelector = view.findViewById<View>(R.id.frontSelector)
        binding.vBlock.addView(view)
        var animSelector: AnimatorSet? = null
        frontSelector?.visibility = View.GONE
        view.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Cancelling an AnimatorSet also calls onAnimationEnd, which hides the
                    // selector, so the cancel must come before the selector is made visible again.
                    animSelector?.cancel()
                    frontSelector?.visibility = View.VISIBLE
                    // Subtracting half of getDp(124) centres the selector on the touch point; if
                    // getDp(124) returned 372, a touch at x=300 would set x to 300-186=114.
                    frontSelector?.x = event.x - getDp(124) / 2
                    frontSelector?.y = event.y - getDp(124) / 2
                    frontSelector?.scaleX = 0.1f
                    frontSelector?.scaleY = 0.1f

                    val scaleX: ObjectAnimator = ObjectAnimator.ofFloat(
                        frontSelector,
                        "scaleX", 1.0f
                    )
                    val scaleY: ObjectAnimator = ObjectAnimator.ofFloat(
                        frontSelector,
                        "scaleY", 1.0f
                    )
                    // Both scales grow from 0.1 to 1.0 over the same 324 ms, so the selector keeps
                    // its proportions while growing.
                    scaleX.duration = 324
                    scaleY.duration = 324
                    animSelector = AnimatorSet()
                    animSelector!!.playTogether(scaleX, scaleY)
                    animSelector!!.addListener(object : Animator.AnimatorListener {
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
                    animSelector!!.start()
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

    private fun showPlay() {
        showLevelPlay()
        presenter?.startTimer()
    }

    override fun onStart() {
        presenter?.onStart()
        super.onStart()
    }

    override fun onStop() {
        presenter?.onStop()
        super.onStop()
    }

    override fun onSetTimerTick(tick: Long) {
        // The "00" pattern pads to two digits, so a tick of 7 shows "00:07"; a value of 100 or
        // more keeps all its digits, so 125 shows "00:125".
        val formater = DecimalFormat("00")
        binding.textTimer.text = "00:" + formater.format(tick)
    }

    /**
     * Called both by showPlay and by the presenter through the view contract.
     */
    override fun showLevelPlay() {
        binding.btnStart.visibility = View.GONE
        binding.textTimer.visibility = View.VISIBLE
        binding.figure1.visibility = View.VISIBLE
        binding.figure2.visibility = View.VISIBLE
        binding.vBlock.visibility = View.VISIBLE
    }

    override fun onSetFigure1(resFig: Int) {
        binding.figure1.setImageResource(resFig)
    }

    override fun onSetFigure2(resFig: Int) {
        binding.figure2.setImageResource(resFig)
    }

    override fun showAnimateGreen() {
        // The drawable is swapped before showAnimIndicator runs, so the animation shows the new
        // colour.
        binding.vIndicator.setBackgroundResource(R.drawable.drw_circle_green)
        showAnimIndicator(binding.vIndicator)
    }

    override fun showAnimateRed() {
        binding.vIndicator.setBackgroundResource(R.drawable.drw_circle_red)
        showAnimIndicator(binding.vIndicator)
    }

    override fun onSetFinish(rounds: MutableList<Round>, errors: Int) {
        // Falls back to 0 when the intent has no EX_ID extra, for example when the activity was
        // not started through newInstance.
        val id = intent.getIntExtra(EX_ID, 0)
        startActivity(FinishGameActivity.newInstance(this, rounds, id, errors))
        finish()
    }

    companion object {
        private const val EX_ID = "EX_ID"

        /**
         * Builds the intent that carries the exercise id, which onSetFinish later reads back from
         * the intent.
         */
        fun newInstance(context: Context, exId: Int): Intent {
            val intent = Intent(context, Ex8Activity::class.java)
            intent.putExtra(EX_ID, exId)
            return intent
        }
    }
}
