/*
 * Runs a swipe-direction exercise screen that forwards the player's swipes to the presenter and
 * draws whatever the presenter reports back through the View contract methods. onCreate sets up
 * edge-to-edge bars, inflates the binding, attaches and binds the presenter, and applies window
 * insets; a tap on start waits 300 ms, then reveals the timer and swipe area and starts the
 * presenter's timer. Swipes on vBlock go through SwipeDetector and become Direction values passed
 * to presenter.swipe. After each prompt's slide-out animation ends, the view resets the prompt and
 * calls nextPlayAsync. onSetFinish hands the rounds and error count to FinishGameActivity and
 * closes this screen, and animatorSet keeps the latest animation so onDestroy can cancel it.
 */
package brain.reaction.puzzle.packEx14.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.animation.addListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.lifecycle.lifecycleScope
import brain.reaction.puzzle.R
import brain.reaction.puzzle.base.BaseActivity
import brain.reaction.puzzle.databinding.ActivityEx14Binding
import brain.reaction.puzzle.packEx14.contracts.Ex14Contract
import brain.reaction.puzzle.packEx14.models.Ex14ViewModel
import brain.reaction.puzzle.packEx14.presenters.Ex14Presenter
import brain.reaction.puzzle.packEx14.utils.SwipeDetector
import brain.reaction.puzzle.packFinish.models.Round
import brain.reaction.puzzle.packFinish.views.FinishGameActivity
import brain.reaction.puzzle.utils.ActivityComponentAdditions
import java.text.DecimalFormat
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Ex14Activity : BaseActivity<Ex14Contract.Presenter>(),
    Ex14Contract.View {

    lateinit var binding: ActivityEx14Binding

    companion object {
        /**
         * Extra key for the exercise id; onSetFinish reads it back, falling back to 0 when it is
         * absent.
         */
        private const val EX_ID = "EX_ID"

        fun newInstance(ctx: Context, id: Int): Intent {
            return Intent(ctx, Ex14Activity::class.java).also { intent ->
                intent.putExtra(EX_ID, id)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Picks bar styles from the night-mode bits: dark mode gets a dark transparent style,
        // light mode a light one, and an undefined mode throws, so the activity crashes rather
        // than guessing a style.
        val detectDarkMode = when (resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK)) {
            Configuration.UI_MODE_NIGHT_YES -> SystemBarStyle.dark(
                scrim = Color.Transparent.toArgb()
            )
            Configuration.UI_MODE_NIGHT_NO -> SystemBarStyle.light(
                scrim = Color.Transparent.toArgb(),
                darkScrim = Color.Transparent.toArgb()
            )

            else -> error("Illegal State, current mode is ${resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK)}")
        }
        // Called before super.onCreate, with the same style for both the status bar and the
        // navigation bar.
        enableEdgeToEdge(detectDarkMode, detectDarkMode)

        super.onCreate(savedInstanceState)

        // The binding has to exist before the presenter is attached and bound and before
        // fixSizeScreen reads binding.root.
        binding = ActivityEx14Binding.inflate(layoutInflater).also { bind ->
            setContentView(bind.root)
        }
        attachPresenter(Ex14Presenter(this))

        binding.btnClose.setOnClickListener { finish() }
        // The 300 ms delay lets the button's press feedback show before the play views replace it.
        binding.btnStart.setOnClickListener { view ->
            view.postDelayed({
                showPlay()
            }, 300L)
        }

        // Every touch on the play area goes to SwipeDetector, whose return value decides whether
        // the event is consumed.
        binding.vBlock.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }

        presenter?.bind(this)

        fixSizeScreen()

        ActivityComponentAdditions.reportFullyDrawn(this)
    }

    /**
     * Holds only the most recently started slide animation; each animationMove call overwrites it.
     */
    var animatorSet: AnimatorSet? = null
    /**
     * Maps each of the four swipe callbacks one-to-one to a Direction for the presenter; nothing
     * happens if no presenter is attached.
     */
    private val swipeGestureListener = object : SwipeDetector.SwipeListener {
        override fun onSwipeRight() {
            presenter?.swipe(Ex14ViewModel.Direction.RIGHT)
        }

        override fun onSwipeLeft() {
            presenter?.swipe(Ex14ViewModel.Direction.LEFT)
        }

        override fun onSwipeTop() {
            presenter?.swipe(Ex14ViewModel.Direction.UP)
        }

        override fun onSwipeBottom() {
            presenter?.swipe(Ex14ViewModel.Direction.DOWN)
        }

    }

    /**
     * Declared after swipeGestureListener on purpose, because property initializers run in order
     * and the listener must already be assigned when the detector is built.
     */
    val gestureDetector = SwipeDetector(swipeGestureListener)

    private fun fixSizeScreen() {
        // Pads the root by the system bar insets so content stays clear of the transparent
        // edge-to-edge bars; returning CONSUMED keeps child views from applying the same insets
        // again.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(insets.left, insets.top, insets.right, insets.bottom)

            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * Shows the play views first, then starts the timer, so the countdown never runs with the
     * start button still on screen.
     */
    private fun showPlay() {
        showLevelPlay()
        presenter?.startTimer()
    }

    /**
     * The presenter is notified before the superclass call here, and the same happens in onStop.
     */
    override fun onStart() {
        presenter?.onStart()
        super.onStart()
    }

    override fun onStop() {
        presenter?.onStop()
        super.onStop()
    }

    override fun showLevelPlay() {
        binding.btnStart.isGone = true
        binding.textTimer.isVisible = true
        binding.vBlock.isVisible = true
    }

    /**
     * Two-digit zero padding turns a tick of 5 into "00:05"; the minutes part is fixed text.
     */
    override fun onSetTimerTick(it: Long) {
        val format = DecimalFormat("00")
        binding.textTimer.text = "00:${format.format(it)}"
    }

    /**
     * A typePointer of 0 shows the arrow icon and hides the text; any other value does the
     * reverse. Both views get the new direction either way, so switching modes never shows a stale
     * prompt.
     */
    override fun onSetDirection(it: Ex14ViewModel.Direction, typePointer: Int) {
        if (typePointer == 0) {
            binding.directionText.isGone = true
            binding.ivArrows.isVisible = true
        } else {
            binding.directionText.isVisible = true
            binding.ivArrows.isGone = true
        }

        when (it) {
            Ex14ViewModel.Direction.DOWN -> {
                //set down
                binding.directionText.text = getString(R.string.text_down)
                binding.ivArrows.setImageResource(R.drawable.ic_straight_bottom)
            }

            Ex14ViewModel.Direction.UP -> {
                //set up
                binding.directionText.text = getString(R.string.text_up)
                binding.ivArrows.setImageResource(R.drawable.ic_straight_top)
            }

            Ex14ViewModel.Direction.LEFT -> {
                //set left
                binding.directionText.text = getString(R.string.text_left)
                binding.ivArrows.setImageResource(R.drawable.ic_straight_left)
            }

            Ex14ViewModel.Direction.RIGHT -> {
                //set right
                binding.directionText.text = getString(R.string.text_right)
                binding.ivArrows.setImageResource(R.drawable.ic_straight_right)
            }
        }

    }

    /**
     * Correct answer: the indicator turns green and pulses, while the swipe area is left
     * unchanged.
     */
    override fun showAnimateGreen() {
        binding.vIndicator.setBackgroundResource(R.drawable.drw_circle_green)
        showAnimIndicator(binding.vIndicator)
    }

    /**
     * Wrong answer: besides the red indicator, the swipe area gets an error background and a
     * shake.
     */
    override fun showAnimateRed() {
        binding.vIndicator.setBackgroundResource(R.drawable.drw_circle_red)
        showAnimIndicator(binding.vIndicator)

        binding.vBlock.setBackgroundResource(R.drawable.drw_error_block)
        shakeAnimate()
        // Restores the plain background after 320 ms; running in lifecycleScope stops the restore
        // if the activity is destroyed first.
        lifecycleScope.launch {
            delay(320L)
            binding.vBlock.setBackgroundResource(R.drawable.drw_rect_empty)
        }
    }

    /**
     * Tilts the block 2.2 degrees, then springs it back to 0. A damping ratio of 0.2 is well below
     * critical, so the block swings back and forth a few times, and the high stiffness keeps the
     * wobble short.
     */
    private fun shakeAnimate() {
        val springAnim = SpringForce(0f)
            .setDampingRatio(0.2f)
            .setStiffness(1500f)

        binding.vBlock.rotation = 2.2f

        SpringAnimation(binding.vBlock, DynamicAnimation.ROTATION).setSpring(springAnim).start()
    }

    /**
     * Finishing after starting the results screen takes this exercise off the back stack.
     */
    override fun onSetFinish(rounds: MutableList<Round>, countErrors: Int) {
        val exId = intent.getIntExtra(EX_ID, 0)
        val intent = FinishGameActivity.newInstance(
            ctx = this,
            rounds = rounds,
            idEx = exId,
            countErrors = countErrors
        )
        startActivity(intent)
        finish()
    }

    /**
     * Fades the view from opaque to invisible while sliding it from 0 to translationVal, both over
     * 124 ms at once, then runs onEnd. The translation and alpha are left at their end values, so
     * the caller must reset them.
     */
    private fun animationMove(
        v: View,
        translation: String,
        translationVal: Float,
        onEnd: (Animator) -> Unit,
    ) {
        val semiTransparent =
            ObjectAnimator.ofFloat(v, "alpha", 1f, 0f).setDuration(124L)
        val slide =
            ObjectAnimator.ofFloat(v, translation, 0f, translationVal).setDuration(124L)

        AnimatorSet().also { animSet ->
            animSet.playTogether(semiTransparent, slide)
            animSet.addListener(onEnd = onEnd)
            animatorSet = animSet
            animSet.start()
        }
    }

    /**
     * Stops any running slide animation before teardown.
     */
    override fun onDestroy() {
        animatorSet?.cancel()
        super.onDestroy()
    }

    /**
     * Chooses the visible prompt view by typePointer, the same rule as onSetDirection, then slides
     * it toward the swiped direction: DOWN is +184 on Y, UP is -184 on Y, LEFT is -184 on X and
     * RIGHT is +184 on X, in pixels. When the animation ends, each branch puts the view back at
     * offset 0 and full alpha before asking the presenter for the next round, so the next prompt
     * appears in place and visible.
     */
    override fun animateTranslate(dire: Ex14ViewModel.Direction, typePointer: Int) {
        if (typePointer == 0) {
            when (dire) {
                Ex14ViewModel.Direction.DOWN -> {
                    animationMove(binding.ivArrows, "translationY", 184f) {
                        //set down
                        lifecycleScope.launch {
                            binding.ivArrows.translationY = 0f
                            binding.ivArrows.alpha = 1f

                            presenter?.nextPlayAsync(dire)
                        }
                    }
                }

                Ex14ViewModel.Direction.UP -> {
                    animationMove(binding.ivArrows, "translationY", -184f) {
                        //set up
                        lifecycleScope.launch {
                            binding.ivArrows.translationY = 0f
                            binding.ivArrows.alpha = 1f

                            presenter?.nextPlayAsync(dire)
                        }
                    }
                }

                Ex14ViewModel.Direction.LEFT -> {
                    animationMove(binding.ivArrows, "translationX", -184f) {
                        //set left
                        lifecycleScope.launch {
                            binding.ivArrows.translationX = 0f
                            binding.ivArrows.alpha = 1f

                            presenter?.nextPlayAsync(dire)
                        }
                    }
                }

                Ex14ViewModel.Direction.RIGHT -> {
                    animationMove(binding.ivArrows, "translationX", 184f) {
                        //set right
                        lifecycleScope.launch {
                            binding.ivArrows.translationX = 0f
                            binding.ivArrows.alpha = 1f

                            presenter?.nextPlayAsync(dire)
                        }
                    }
                }
            }
        } else {
            //logic for text
            when (dire) {
                // Same four moves as above, applied to the text prompt instead of the arrow.
                Ex14ViewModel.Direction.DOWN -> {
                    animationMove(binding.directionText, "translationY", 184f) {
                        //set down
                        lifecycleScope.launch {
                            binding.directionText.translationY = 0f
                            binding.directionText.alpha = 1f

                            presenter?.nextPlayAsync(dire)
                        }
                    }
                }

                Ex14ViewModel.Direction.UP -> {
                    animationMove(binding.directionText, "translationY", -184f) {
                        //set up
                        lifecycleScope.launch {
                            binding.directionText.translationY = 0f
                            binding.directionText.alpha = 1f

                            presenter?.nextPlayAsync(dire)
                        }
                    }
                }

                Ex14ViewModel.Direction.LEFT -> {
                    animationMove(binding.directionText, "translationX", -184f) {
                        //set left
                        lifecycleScope.launch {
                            binding.directionText.translationX = 0f
                            binding.directionText.alpha = 1f

                            presenter?.nextPlayAsync(dire)
                        }
                    }
                }

                Ex14ViewModel.Direction.RIGHT -> {
                    animationMove(binding.directionText, "translationX", 184f) {
                        //set right
                        lifecycleScope.launch {
                            binding.directionText.translationX = 0f
                            binding.directionText.alpha = 1f

                            presenter?.nextPlayAsync(dire)
                        }
                    }
                }
            }
        }

    }
}
