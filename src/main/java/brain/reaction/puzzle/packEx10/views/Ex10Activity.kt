/*
 * Runs a timed tap exercise screen and hands its game logic to an Ex10Presenter that is attached
 * and bound in onCreate. The start button shows the play views after a 300 ms delay and asks the
 * presenter to start its timer, and taps on the block are passed to the presenter's clickBlock.
 * The presenter calls back through the contract to update the timer text, flash a green or red
 * indicator, and finally open the finish screen with the rounds and error count. The lifecycle
 * callbacks onStart, onStop and onDestroy are passed to the presenter before the superclass runs.
 */
package brain.reaction.puzzle.packEx10.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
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
import brain.reaction.puzzle.databinding.ActivityEx10Binding
import brain.reaction.puzzle.packEx10.contracts.Ex10Contract
import brain.reaction.puzzle.packEx10.presenters.Ex10Presenter
import brain.reaction.puzzle.packFinish.models.Round
import brain.reaction.puzzle.packFinish.views.FinishGameActivity
import brain.reaction.puzzle.utils.ActivityComponentAdditions
import java.text.DecimalFormat

class Ex10Activity : BaseActivity<Ex10Contract.Presenter>(),
    Ex10Contract.View {

    private lateinit var binding: ActivityEx10Binding

    override fun onCreate(savedInstanceState: Bundle?) {

        // Only the night-mode bits of uiMode are compared, and only YES and NO are handled. Any
        // other value, such as UNDEFINED, throws through error() and stops the activity from being
        // created.
        val style = when (resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) {
            android.content.res.Configuration.UI_MODE_NIGHT_YES -> SystemBarStyle.dark(Color.Transparent.toArgb())
            android.content.res.Configuration.UI_MODE_NIGHT_NO -> SystemBarStyle.light(Color.Transparent.toArgb(),
                Color.Transparent.toArgb())

            else -> error("Illegal State, current mode is ${resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK}")
        }
        // The same style is used for both the status bar and the navigation bar, and it is applied
        // before super.onCreate.
        enableEdgeToEdge(style, style)

        super.onCreate(savedInstanceState)
        binding = ActivityEx10Binding.inflate(layoutInflater)
        setContentView(binding.root)
        // The presenter is then reached through a nullable reference, so every presenter?. call in
        // this class is skipped while it is null.
        attachPresenter(Ex10Presenter(this))
        binding.btnClose.setOnClickListener {
            finish()
        }

        // The delay is posted on the button's own view, so showPlay runs 300 ms after the tap and
        // not at once.
        binding.btnStart.setOnClickListener { v ->
            v.postDelayed({
                showPlay()
            }, 300)
        }

        binding.vBlock.setOnClickListener {
            presenter?.clickBlock()
        }

        createSelectorClick()
        presenter?.bind(this)
        fixSizeScreen()
        ActivityComponentAdditions.reportFullyDrawn(this) //ставим отметку, что данный экран полностью отрисован
    }

    private fun fixSizeScreen() {
        //ставим паддинги в зависимости от отступов системы
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            // Получаем insets для системных панелей (статус-бар, навигационная панель)
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            view.setPadding(
                insets.left,
                insets.top,
                insets.right,
                insets.bottom
            )

            // Инсеты поглощаются и не передаются дочерним элементам
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * Adds an overlay from view_front_click on top of vBlock. It is inflated with attachToRoot
     * false and then added by hand. Its selector circle starts hidden and grows from the touch
     * point on each press.
     */
    private fun createSelectorClick() {
        val inflater = LayoutInflater.from(this)
        val addView = inflater.inflate(R.layout.view_front_click, binding.vBlock, false)
        val frontSelector = addView.findViewById<View?>(R.id.frontSelector)
        binding.vBlock.addView(addView)
        frontSelector?.visibility = View.GONE
        var animatorSet: AnimatorSet? = null

        addView.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The previous animation is cancelled before the selector is made visible
                    // again. Cancelling also runs the old onAnimationEnd, which hides the
                    // selector, so this order matters.
                    animatorSet?.cancel()
                    frontSelector?.visibility = View.VISIBLE
                    // Half of getDp(124) is subtracted so that a view of that width is centred on
                    // the touch point. For example, if event.x is 200 and getDp(124) returns 372,
                    // x becomes 14.
                    frontSelector?.x = event.x - getDp(124) / 2
                    frontSelector?.y = event.y - getDp(124) / 2
                    frontSelector?.scaleX = 0.1f
                    frontSelector?.scaleY = 0.1f

                    val animX = ObjectAnimator.ofFloat(frontSelector, "scaleX", 1f)
                    val animY = ObjectAnimator.ofFloat(frontSelector, "scaleY", 1f)
                    animX.setDuration(324)
                    animY.setDuration(324)
                    animatorSet = AnimatorSet()
                    animatorSet?.playTogether(animX, animY)
                    animatorSet?.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animator: Animator) {}

                        // Hides the selector once it has grown to full scale after 324 ms.
                        override fun onAnimationEnd(animator: Animator) {
                            frontSelector?.visibility = View.GONE
                        }

                        override fun onAnimationCancel(animator: Animator) {}

                        override fun onAnimationStart(animator: Animator) {}
                    })
                    animatorSet?.start()
                    // Returns false, so the touch is not consumed by this listener.
                    false
                }

                MotionEvent.ACTION_UP -> {
                    // Runs the overlay's own click handling when the finger is lifted.
                    v.performClick()
                    false
                }

                else -> false
            }
        }
    }

    private fun showPlay() {
        showLevelPlay()
        presenter?.startTimer()
    }

    override fun showLevelPlay() {
        binding.btnStart.visibility = View.GONE
        binding.textTimer.visibility = View.VISIBLE
        binding.vBlock.visibility = View.VISIBLE
        binding.vVibration.visibility = View.VISIBLE
    }

    override fun onSetTimerTick(it: Long) {
        // The value is padded to two digits, so 7 shows as "00:07". Values of 100 or more print
        // three digits after the colon.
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

    override fun onSetFinish(rounds: MutableList<Round>, countErrors: Int) {
        // Falls back to 0 when the intent carries no EX_ID. The value is passed on to the finish
        // screen.
        val exId = intent.getIntExtra(EX_ID, 0)
        startActivity(FinishGameActivity.newInstance(this, rounds, exId, countErrors))
        // Finishing here takes the exercise off the back stack once the finish screen starts.
        finish()
    }

    override fun onStart() {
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

    companion object {

        private const val EX_ID = "EX_ID"

        /**
         * Builds the intent with the exercise id that onSetFinish later reads back under the key
         * EX_ID.
         */
        fun newInstance(ctx: Context, exId: Int): Intent {
            val intent = Intent(ctx, Ex10Activity::class.java)
            intent.putExtra(EX_ID, exId)
            return intent
        }
    }
}
