/*
 * Android fragment for the target level: it inflates a tablet or phone layout, wires the tap block
 * and the next button to a TargetPresenter, and carries out the presenter's TargetView callbacks.
 * The presenter is attached in onCreate and bound to the host activity in onViewCreated. onStart
 * and onStop forward to it before calling super. The next button has two paths, chosen by
 * presenter.isStartLevel(). When it is true, the button records an average speed and asks
 * TestingActivity for the memory test 640 ms later. Otherwise it slides itself away, runs an
 * AnimateNum on imgNum whose end shows the block and starts the presenter timer, and reports the
 * time since view creation.
 */
package brain.reaction.puzzle.skillTesting.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.lifecycle.lifecycleScope
import androidx.window.layout.WindowMetricsCalculator

import brain.reaction.puzzle.ReflexApp
import brain.reaction.puzzle.R
import brain.reaction.puzzle.base.BaseFragment
import brain.reaction.puzzle.databinding.FragmentBlankBinding
import brain.reaction.puzzle.databinding.FragmentBlankTabletBinding
import brain.reaction.puzzle.skillTesting.contracts.TargetContract
import brain.reaction.puzzle.skillTesting.models.AnimateNum
import brain.reaction.puzzle.skillTesting.presenters.TargetPresenter
import brain.reaction.puzzle.utils.MyUtils
import brain.reaction.puzzle.utils.getDp
import brain.reaction.puzzle.widgets.MovingFigures

import com.google.android.material.button.MaterialButton

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TargetFragment : BaseFragment<TargetContract.Presenter>(), TargetContract.TargetView {

    companion object {
        @JvmStatic
        fun newInstance() = TargetFragment()
    }

    /**
     * When the fragment is detached, super.getContext() is null, so this falls back to the
     * application context; callers then get a Context that is not the activity's.
     */
    override fun getContext(): Context = super.getContext() ?: ReflexApp.applicationContext()


    private lateinit var title: TextView
    private lateinit var vBlock: MovingFigures
    /**
     * Reading this before onCreateView assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var btnNext: MaterialButton
    private lateinit var imgNum: ImageView
    private lateinit var vLike: ImageView

    /**
     * Kept so onDestroy can call destroy on the most recent AnimateNum.
     */
    private var animNum: AnimateNum? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        attachPresenter(TargetPresenter(this))
    }

    /**
     * Two overloads exist because the two generated binding classes share no common type; each
     * must assign all five lateinit views.
     */
    private fun initView(binding: FragmentBlankTabletBinding) {
        title = binding.title
        vBlock = binding.vBlock
        btnNext = binding.btnNext
        imgNum = binding.imgNum
        vLike = binding.vLike
    }

    private fun initView(binding: FragmentBlankBinding) {
        title = binding.title
        vBlock = binding.vBlock
        btnNext = binding.btnNext
        imgNum = binding.imgNum
        vLike = binding.vLike
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as? TestingActivity)?.chatGone()
        // The tablet layout is chosen by MyUtils.isTablet; both branches leave the same fields
        // set.
        if (MyUtils.isTablet(context)) {
            val binding = FragmentBlankTabletBinding.inflate(inflater, container, false)
            initView(binding)
            return binding.root
        }
        val binding = FragmentBlankBinding.inflate(inflater, container, false)
        initView(binding)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Captured at view creation and read on the next-button click, so the reported time
        // includes the 836 ms wait before the button fades in.
        val dt = System.currentTimeMillis()
        // Uses the current window height when an activity is present, else the full display height
        // in pixels.
        val h = activity?.let {
            val calculator = WindowMetricsCalculator.getOrCreate()
            calculator.computeCurrentWindowMetrics(it).bounds.height()
        } ?: run { resources.displayMetrics.heightPixels }
        
        // Hide the title on windows shorter than 340dp
        val tv = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 340f,
            resources.displayMetrics
        ).toInt()
        // Example: at density 2.0, 340 dp is 680 px, so a 600 px tall window hides the title.
        if (h < tv) {
            title.visibility = View.GONE
        }
        vBlock.setOnClickListener {
            presenter?.onClickBlock()
        }
        btnNext.setOnClickListener {
            if (presenter?.isStartLevel() == true) {
                calcSpeed()
                view.postDelayed({
                    (activity as? TestingActivity)?.goMemoryTest()
                }, 640)
            } else {
                // Moves the button off screen by twice the screen width over 124 ms. The end
                // listener hides it and resets translationX, so commitPlay and onShowFinishScreen
                // can later show it in place.
                btnNext.animate().translationX(resources.displayMetrics.widthPixels * 2f).setDuration(124)
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) = Unit
                        override fun onAnimationEnd(animation: Animator) {
                            btnNext.visibility = View.GONE
                            btnNext.translationX = 0f
                        }
                        override fun onAnimationCancel(animation: Animator) = Unit
                        override fun onAnimationRepeat(animation: Animator) = Unit

                    }).start()
                animNum = AnimateNum(imgNum, presenter).also {
                    // The presenter timer starts only after the number animation ends, not when
                    // the button is pressed.
                    it.onEnd = {
                        onShowBlockPlay()
                        presenter?.startTimer()
                    }
                }
                setProblemSolvingSpeed(dt)
            }
        }
        (activity as? AppCompatActivity)?.let {
            presenter?.bind(it)
        }
        // On a non-start level, the button appears after 836 ms, rising from 204 dp below (68 dp
        // times 3) while fading from 0 to 1, labelled with R.string.start.
        if (presenter?.isStartLevel() == false) {
            lifecycleScope.launch {
                delay(836)
                btnNext.visibility = View.VISIBLE
                btnNext.alpha = 0f
                btnNext.translationY = 68.getDp().toFloat() * 3
                btnNext.animate().alpha(1f).translationY(0f).start()
                btnNext.setText(R.string.start)
            }
        }
        // The selector overlay is added only when the presenter asks for it, and the presenter is
        // then told it is done.
        if (presenter?.rippleEffect() == true) {
            createSelectorClick()
            presenter?.rippleEffectDone()
        }
    }

    /**
     * Inside run, the TestingActivity is the nearest receiver, so an unqualified presenter
     * resolves against it before the fragment's own; calcSpeed names the fragment's presenter
     * explicitly with this@TargetFragment.
     */
    private fun setProblemSolvingSpeed(dt: Long) {
        val dt2 = System.currentTimeMillis() - dt
        (activity as? TestingActivity)?.run {
            presenter?.setProblemSolvingTargetSpeed(dt2)
        }
    }

    private fun incrementError() {
        (activity as? TestingActivity)?.run {
            presenter?.incrementTargetError()
        }
    }

    private fun calcSpeed() {
        (activity as? TestingActivity)?.run {
            // 800 is passed when the fragment's presenter or its avrSpeed() is null.
            presenter?.setSpeedTarget(this@TargetFragment.presenter?.avrSpeed() ?: 800)
        }
    }

    override fun onDestroy() {
        // The number animation is destroyed before the fragment's own teardown runs.
        animNum?.destroy()
        super.onDestroy()
    }

    /**
     * Builds the reaction to a correct tap and hands it to vBlock.stop. vLike springs its scale
     * toward 0.86 with a high bounce. If play goes on, vLike shrinks and fades after 640 ms. The
     * presenter and block are then restarted, and vLike's alpha and scale are reset to 1 so the
     * next spring starts from full size.
     */
    override fun commitPlay(onFinished: Boolean) {
        val r = {
            checkFinish(onFinished)
            vLike.visibility = View.VISIBLE
            val fl = SpringForce(0.86f).setDampingRatio(SpringForce.DAMPING_RATIO_HIGH_BOUNCY)
                .setStiffness(SpringForce.STIFFNESS_MEDIUM)
            SpringAnimation(vLike, DynamicAnimation.SCALE_X).setSpring(fl).start()
            SpringAnimation(vLike, DynamicAnimation.SCALE_Y).setSpring(fl).start()
            if (!onFinished) {
                vLike.animate().setStartDelay(640).scaleY(0f).scaleX(0f)
                    .alpha(0f).withEndAction {
                        presenter?.continuePlaying()
                        vBlock.start()
                        vLike.alpha = 1f
                        vLike.scaleX = 1f
                        vLike.scaleY = 1f
                        vLike.visibility = View.GONE
                    }.start()
            } else {
                // On finish, vLike is lifted by half its height and the block is made invisible,
                // not gone, so it keeps its space in the layout.
                vLike.translationY = -vLike.height / 2f
                btnNext.visibility = View.VISIBLE
                btnNext.setText(R.string.next)
                vBlock.visibility = View.INVISIBLE
            }
        }
        vBlock.stop(r)
    }

    private fun checkFinish(finish: Boolean) {
        if (finish) {
            vLike.setImageResource(R.drawable.ic_finish_1)
        }
    }

    /**
     * Flashes the error background for 320 ms, shakes the block and counts the error through the
     * activity.
     */
    override fun error() {
        vBlock.setBackgroundResource(R.drawable.drw_error_block)
        vBlock.postDelayed({
            vBlock.setBackgroundResource(R.drawable.drw_rect_empty)
        }, 320)
        shakeAnimate()
        incrementError()
    }

    override fun onSetNumElement(num: Int) {
        vBlock.setNum(num)
    }

    override fun onShowBlockPlay() {
        vBlock.visibility = View.VISIBLE
        btnNext.visibility = View.GONE
    }

    /**
     * The translation is set in a posted runnable so it reads vLike's height after layout, once
     * vLike has just become visible.
     */
    override fun onShowFinishScreen() {
        vLike.visibility = View.VISIBLE
        vLike.setImageResource(R.drawable.ic_finish_1)
        view?.post {
            vLike.translationY = -vLike.height / 2f
        }
        btnNext.visibility = View.VISIBLE
        btnNext.setText(R.string.next)
        vBlock.visibility = View.INVISIBLE
    }

    /**
     * Tilts the block 2.2 degrees and lets a high-bounce spring pull its rotation back to 0.
     */
    private fun shakeAnimate() {
        val fl = SpringForce(0f).setDampingRatio(SpringForce.DAMPING_RATIO_HIGH_BOUNCY)
            .setStiffness(SpringForce.STIFFNESS_MEDIUM)
        vBlock.rotation = 2.2f
        SpringAnimation(vBlock, DynamicAnimation.ROTATION).setSpring(fl).start()
    }

    /**
     * Adds an overlay inside vBlock that draws a growing highlight at each touch point.
     */
    private fun createSelectorClick() {
        val selectorView = LayoutInflater.from(context)
            .inflate(R.layout.view_front_click, vBlock, false)
        val frontSelector = selectorView.findViewById<View>(R.id.frontSelector)
        vBlock.addView(selectorView)
        frontSelector?.visibility = View.GONE
        var animSet: AnimatorSet? = null
        selectorView.setOnTouchListener { v, ev ->
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Cancelling fires the old set's onAnimationEnd, which hides the selector, so
                    // visibility is set only after the cancel.
                    animSet?.cancel()
                    frontSelector?.visibility = View.VISIBLE
                    // Centres the 124 dp selector on the touch by subtracting 62 dp from each
                    // coordinate.
                    frontSelector?.x = ev.x - 124.getDp() / 2
                    frontSelector?.y = ev.y - 124.getDp() / 2
                    frontSelector?.scaleX = 0.1f
                    frontSelector?.scaleY = 0.1f
                    val scaleX = ObjectAnimator.ofFloat(frontSelector, "scaleX", 1f)
                    val scaleY = ObjectAnimator.ofFloat(frontSelector, "scaleY", 1f)
                    scaleX.duration = 324
                    scaleY.duration = 324
                    animSet = AnimatorSet()
                    animSet?.playTogether(scaleX, scaleY)
                    animSet?.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) = Unit
                        override fun onAnimationEnd(animation: Animator) {
                            frontSelector?.visibility = View.GONE
                        }
                        override fun onAnimationCancel(animation: Animator) = Unit
                        override fun onAnimationRepeat(animation: Animator) = Unit

                    })
                    animSet?.start()

                }
                MotionEvent.ACTION_UP -> {
                    // The click is raised on ACTION_UP, and false is returned for every action, so
                    // each event also goes on to the view's own touch handling.
                    v.performClick()
                }
            }
            false
        }
    }

    override fun onShowGreenDot(show: Boolean) {
        vBlock.onGreenDot(show)
    }

    override fun onStart() {
        // The presenter is notified before super.onStart().
        presenter?.onStart()
        super.onStart()
    }

    override fun onStop() {
        // The presenter is notified before super.onStop().
        presenter?.onStop()
        super.onStop()
    }

}
