/*
 * Runs one round of a picture-matching test: circles in vBlock show images, are then hidden except
 * for one, and the player picks the matching picture from three answer cards. onCreate attaches a
 * ReactionPresenter, onCreateView inflates a phone or tablet layout and copies its views into the
 * lateinit fields, and onViewCreated wires the clicks; those fields must be set before any other
 * method runs. From then on the presenter drives the screen through the ReactionContract.View
 * callbacks (onSetCountViews, onSetImgs, onSetHide, then the error, level-done and finish
 * animations). Timings and error counts are not kept here; they go to the hosting
 * TestingActivity's presenter.
 */
package brain.reaction.puzzle.skillTesting.views

import android.animation.Animator
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.lifecycle.lifecycleScope
import androidx.window.layout.WindowMetricsCalculator
import brain.reaction.puzzle.R
import brain.reaction.puzzle.ReflexApp
import brain.reaction.puzzle.base.BaseFragment
import brain.reaction.puzzle.databinding.FragmentReactionBinding
import brain.reaction.puzzle.databinding.FragmentReactionTabletBinding
import brain.reaction.puzzle.skillTesting.contracts.ReactionContract
import brain.reaction.puzzle.skillTesting.models.AnimateNum
import brain.reaction.puzzle.skillTesting.presenters.ReactionPresenter
import brain.reaction.puzzle.utils.MyUtils
import brain.reaction.puzzle.utils.getDp
import brain.reaction.puzzle.widgets.SeveralCircles
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ReactionFragment : BaseFragment<ReactionContract.Presenter>(), ReactionContract.View {


    private lateinit var vLike: ImageView
    private lateinit var bottomViewBgr: ImageView
    private lateinit var vBlock: SeveralCircles
    private lateinit var btnNext: MaterialButton
    lateinit var btn1: MaterialCardView
    lateinit var btn2: MaterialCardView
    private lateinit var btn3: MaterialCardView
    lateinit var btnIcon1: ImageView
    lateinit var btnIcon2: ImageView
    private lateinit var btnIcon3: ImageView
    lateinit var btnISave: MaterialCardView
    lateinit var title: TextView

    private lateinit var containerBtns: LinearLayout
    private lateinit var imgNum: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached in onCreate so the presenter exists before onViewCreated binds it to the
        // activity and wires the click handlers to it.
        attachPresenter(ReactionPresenter(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as? TestingActivity)?.chatGone()
        // Both layouts must keep every view id read by the initView overloads, because each
        // overload fills the same fields.
        if (MyUtils.isTablet(getContext())) {
            val binding = FragmentReactionTabletBinding.inflate(inflater, container, false)
            initView(binding)
            return binding.root
        } else {
            val binding = FragmentReactionBinding.inflate(inflater, container, false)
            initView(binding)
            return binding.root
        }
    }


    /**
     * Mirrors the phone overload below field for field; a field left out of either one throws
     * UninitializedPropertyAccessException on first use with that layout.
     */
    private fun initView(binding: FragmentReactionTabletBinding) {
        title = binding.title
        btnISave = binding.btnISave
        btn1 = binding.btn1
        btnIcon1 = binding.btnIcon1
        btnIcon2 = binding.btnIcon2
        btn2 = binding.btn2
        btn3 = binding.btn3
        btnIcon3 = binding.btnIcon3
        btnNext = binding.btnNext
        imgNum = binding.imgNum
        vBlock = binding.vBlock
        bottomViewBgr = binding.bottomViewBgr
        vLike = binding.vLike
        containerBtns = binding.containerBtns
    }

    private fun initView(binding: FragmentReactionBinding) {
        title = binding.title
        btnISave = binding.btnISave
        btn1 = binding.btn1
        btnIcon1 = binding.btnIcon1
        btnIcon2 = binding.btnIcon2
        btn2 = binding.btn2
        btn3 = binding.btn3
        btnIcon3 = binding.btnIcon3
        btnNext = binding.btnNext
        imgNum = binding.imgNum
        vBlock = binding.vBlock
        bottomViewBgr = binding.bottomViewBgr
        vLike = binding.vLike
        containerBtns = binding.containerBtns
    }

    /**
     * Kept so onDestroy can release it; each Next press that starts a round replaces it with a
     * fresh AnimateNum.
     */
    private var animNum: AnimateNum? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Taken when the view is created; the time until the player presses Next is reported as
        // the problem-solving speed.
        var problemSolvingStartTime = System.currentTimeMillis()

        val fragmentActivity = activity

        // Uses the activity's current window bounds when attached, which can be smaller than the
        // display in multi-window; otherwise it falls back to the display height.
        val height: Int = if (fragmentActivity == null)
            resources.displayMetrics.heightPixels
        else
            WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(fragmentActivity).bounds.height()

        // Hide the title on very short screens
        if (height < TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 340f, resources.displayMetrics).toInt()) {
            // At density 2.0 the limit is 680 px, so a 600 px tall window drops the title, and
            // GONE also frees its space for the circles.
            title.visibility = View.GONE
        }

        if (fragmentActivity != null) {
            // Bound only while an activity is attached; with no activity the presenter stays
            // unbound.
            presenter?.bind(fragmentActivity)
        }
        btnISave.setOnClickListener { presenter?.onISave() }

        // Each card sends the tag that onSetImgs put on its icon, an index into the imgs list;
        // before onSetImgs runs the tag is null and the cast yields null.
        btn1.setOnClickListener { presenter?.clickIcon(btnIcon1.tag as? Int) }
        btn2.setOnClickListener { presenter?.clickIcon(btnIcon2.tag as? Int) }
        btn3.setOnClickListener { presenter?.clickIcon(btnIcon3.tag as? Int) }

        // Creates a new AnimateNum on imgNum whose end shows the circle block and starts play in
        // the presenter, so play begins only after that animation finishes.
        fun updateUIstartFun() {
            animNum = AnimateNum(imgNum, presenter)
            animNum?.onEnd = {
                onShowBlockPlay()
                presenter?.play()
            }

            // Elapsed time runs from view creation to this Next press.
            setProblemSolvingSpeed(problemSolvingStartTime)
        }

        btnNext.setOnClickListener {
            // On the start level, Next leaves the test after 640 ms; otherwise it slides the
            // button away and starts the round.
            if (presenter?.isStartLevel() == true) {
                it.postDelayed({
                    (activity as? TestingActivity)?.goFinishTest()
                }, 640)
            } else {
                // Moving by twice the screen width puts the button fully off screen in 124 ms; the
                // end listener hides it and resets translationX so its next appearance is in
                // place.
                btnNext.animate().translationX(2f * resources.displayMetrics.widthPixels).setDuration(124)
                    .also {
                        it.setListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                btnNext.visibility = View.INVISIBLE
                                btnNext.translationX = 0f
                            }

                            override fun onAnimationCancel(animation: Animator) {
                            }

                            override fun onAnimationRepeat(animation: Animator) {
                            }
                        })
                    }.start()
                updateUIstartFun()
            }
        }

        // Off the start level, after 836 ms the button fades in from 3 × 68 dp below with the
        // Start label; lifecycleScope ties the coroutine to the fragment's lifecycle, not the
        // view's.
        if (presenter?.isStartLevel() == false) {
            lifecycleScope.launch {
                delay(836)
                btnNext.visibility = View.VISIBLE
                btnNext.alpha = 0f
                btnNext.translationY = getDp(68) * 3f
                btnNext.animate().alpha(1f).translationY(0f).start()
                btnNext.setText(R.string.start)
            }
        }
    }

    private fun setProblemSolvingSpeed(problemSolvingStartTime: Long) {
        val elapsedTime = System.currentTimeMillis() - problemSolvingStartTime // in milliseconds
        (activity as? TestingActivity)?.presenter?.setProblemSolvingReactionSpeed(elapsedTime)
    }

    private fun incrementError() {
        (activity as? TestingActivity)?.presenter?.incrementReactionError()
    }

    /**
     * Reaction time is now minus the presenter's start time, so a start of 1000 and an end of 1850
     * give 850 ms; with no presenter the start falls back to 0.
     */
    private fun calcSpeed() {
        val timeEnd = System.currentTimeMillis()
        val timeStart = presenter?.getTimeOfStart() ?: 0L
        val time = timeEnd - timeStart
        (activity as? TestingActivity)?.presenter?.setSpeedReaction(time)
    }

    override fun onShowBlockPlay() {
        vBlock.visibility = View.VISIBLE
        bottomViewBgr.visibility = View.VISIBLE
    }

    /**
     * The post waits for layout so vLike has a measured height before it is raised by half of it.
     */
    override fun onShowFinishScreen() {
        vLike.setImageResource(R.drawable.ic_finish_1)
        view?.post {
            vLike.translationY = -vLike.height / 2f
        }

        vBlock.visibility = View.INVISIBLE
        containerBtns.visibility = View.GONE
        bottomViewBgr.visibility = View.GONE

        vLike.visibility = View.VISIBLE
        btnNext.setText(R.string.next)
        btnNext.visibility = View.VISIBLE

    }

    override fun getContext(): Context {
        // Falls back to the application context once detached, as TargetFragment does;
        // requireContext() would call this override again.
        return super.getContext() ?: ReflexApp.applicationContext()
    }

    override fun onDestroy() {
        // Releases the current AnimateNum before the fragment is torn down.
        animNum?.destroy()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            ReactionFragment()
    }

    /**
     * Returns the first circle whose third view is visible; in hide mode onSetHide leaves at most
     * that one visible, and the result is null when none is.
     */
    private fun findFocusView(): Triple<View, ImageView, View>? {
        return vBlock.listCircles.find { it.third.visibility == View.VISIBLE }
    }

    override fun onSetCountViews(count: Int) {
        vBlock.setCount(count)
    }

    /**
     * When animated is false, both the save button and the answer buttons are hidden. When hide
     * is true, every circle is hidden except the third view at level, and the answer buttons are
     * shown. Otherwise all second views are shown along with the save button.
     */
    override fun onSetHide(hide: Boolean, level: Int, animated: Boolean) {
        if (!animated) {
            btnISave.visibility = View.GONE
            containerBtns.visibility = View.GONE
            return
        }
        if (hide) {
            for (circle in vBlock.listCircles) {
                circle.second.visibility = View.GONE
                circle.third.visibility = View.GONE
            }

            // A level at or past the circle count leaves every third view hidden, so findFocusView
            // returns null and the error and level-done animations then leave the circles alone.
            if (vBlock.listCircles.size > level) {
                vBlock.listCircles[level].third.visibility = View.VISIBLE
            }
            btnISave.visibility = View.GONE
            containerBtns.visibility = View.VISIBLE
        } else {
            for (circle in vBlock.listCircles) {
                circle.second.visibility = View.VISIBLE
                circle.third.visibility = View.GONE
            }
            btnISave.visibility = View.VISIBLE
            containerBtns.visibility = View.GONE
        }
    }

    /**
     * Each level uses its own block of three consecutive imgs entries, indices 3 × level to 3 ×
     * level + 2, so level 2 gives icons and tags 6, 7 and 8. Circle i gets the first image of
     * imgs[focus[i]] as its background. Levels outside 0 to 4 change nothing. imgs must hold at
     * least 3 × level + 3 entries and focus may not be longer than listCircles, or indexing
     * throws.
     */
    override fun onSetImgs(imgs: List<Pair<Int, Int>>, focus: List<Int>, level: Int) {
        when (level) {
            0 -> {
                btnIcon1.setImageResource(imgs[0].second)
                btnIcon1.tag = 0
                btnIcon2.setImageResource(imgs[1].second)
                btnIcon2.tag = 1
                btnIcon3.setImageResource(imgs[2].second)
                btnIcon3.tag = 2

                for (f in focus.withIndex()) {
                    vBlock.listCircles[f.index].second.setBackgroundResource(imgs[f.value].first)
                }
            }
            1 -> {
                btnIcon1.setImageResource(imgs[3].second)
                btnIcon1.tag = 3
                btnIcon2.setImageResource(imgs[4].second)
                btnIcon2.tag = 4

                btnIcon3.setImageResource(imgs[5].second)
                btnIcon3.tag = 5

                for (f in focus.withIndex()) {
                    vBlock.listCircles[f.index].second.setBackgroundResource(imgs[f.value].first)
                }
            }
            2 -> {
                btnIcon1.setImageResource(imgs[6].second)
                btnIcon1.tag = 6
                btnIcon2.setImageResource(imgs[7].second)
                btnIcon2.tag = 7
                btnIcon3.setImageResource(imgs[8].second)
                btnIcon3.tag = 8

                for (f in focus.withIndex()) {
                    vBlock.listCircles[f.index].second.setBackgroundResource(imgs[f.value].first)
                }
            }
            3 -> {
                btnIcon1.setImageResource(imgs[9].second)
                btnIcon1.tag = 9
                btnIcon2.setImageResource(imgs[10].second)
                btnIcon2.tag = 10
                btnIcon3.setImageResource(imgs[11].second)
                btnIcon3.tag = 11

                for (f in focus.withIndex()) {
                    vBlock.listCircles[f.index].second.setBackgroundResource(imgs[f.value].first)
                }
            }
            4 -> {
                btnIcon1.setImageResource(imgs[12].second)
                btnIcon1.tag = 12
                btnIcon2.setImageResource(imgs[13].second)
                btnIcon2.tag = 13
                btnIcon3.setImageResource(imgs[14].second)
                btnIcon3.tag = 14

                for (f in focus.withIndex()) {
                    vBlock.listCircles[f.index].second.setBackgroundResource(imgs[f.value].first)
                }
            }
        }
    }

    private fun animateError(view: View?) {
        // The low damping ratio of 0.2 lets the view swing past its rest angle several times, and
        // a stiffness of 1500 keeps the wobble short.
        val springForce = SpringForce(0f)
            .setDampingRatio(0.2f)
            .setStiffness(1500f)

        // The rotation jumps to 30 degrees first, so the spring has a distance to pull back toward
        // 0.
        view?.rotation = 30f
        view?.let {
            SpringAnimation(it, DynamicAnimation.ROTATION)
                .setSpring(springForce)
                .start()
        }
    }


    override fun onShowAnimateError() {
        val focusView = findFocusView()
        focusView?.apply {

            animateError(this.third)
        }
        // The error is counted even when no circle is in focus.
        incrementError()
    }

    /**
     * Reveals the picture in the focused circle and dims the rest of the screen. After 270 ms
     * animLike plays, which undoes the dimming and moves to the next level.
     */
    override fun onShowAnimLevelDone() {
        val focusView = findFocusView()
        focusView?.third?.visibility = View.GONE
        focusView?.second?.visibility = View.VISIBLE
        vBlock.animate().alpha(0.12f).start()
        containerBtns.animate().alpha(0.16f).start()
        bottomViewBgr.animate().alpha(0.16f).start()
        containerBtns.isEnabled = false
        view?.postDelayed({
            animLike()
        }, 270)
    }

    override fun onShowAnimFinish() {
        // Speed is recorded first, so the time is taken as soon as the finish callback arrives,
        // before any views change.
        calcSpeed()
        btnNext.setText(R.string.next)
        btnNext.visibility = View.VISIBLE
        vLike.setImageResource(R.drawable.ic_finish_1)

        vLike.translationY = -vLike.height / 2f
        vBlock.visibility = View.INVISIBLE
        containerBtns.visibility = View.GONE
        bottomViewBgr.visibility = View.GONE
        vLike.visibility = View.VISIBLE

        // Springs the scale toward 0.86 from its current value; the low damping ratio gives a
        // bouncy pop.
        val springForce = SpringForce(0.86f)
            .setDampingRatio(0.2f)
            .setStiffness(1500f)

        SpringAnimation(vLike, DynamicAnimation.SCALE_X)
            .setSpring(springForce)
            .start()
        SpringAnimation(vLike, DynamicAnimation.SCALE_Y)
            .setSpring(springForce)
            .start()
    }

    private fun animLike() {
        vLike.visibility = View.VISIBLE

        val springForce = SpringForce(0.86f)
            .setDampingRatio(0.2f)
            .setStiffness(1500f)

        SpringAnimation(vLike, DynamicAnimation.SCALE_X)
            .setSpring(springForce)
            .start()
        SpringAnimation(vLike, DynamicAnimation.SCALE_Y)
            .setSpring(springForce)
            .start()

        // The shrink and fade start 640 ms in, which gives the spring pop time to play first.
        vLike.animate()
            .setStartDelay(640)
            .scaleY(0f)
            .scaleX(0f)
            .alpha(0f)
            .withEndAction {
                // The scale and alpha are reset and vLike is hidden, so the next animLike or
                // finish screen starts from full size.
                vLike.alpha = 1f
                vLike.scaleX = 1f
                vLike.scaleY = 1f
                vLike.visibility = View.GONE
                vBlock.alpha = 1f
                containerBtns.alpha = 1f
                bottomViewBgr.alpha = 1f
                containerBtns.isEnabled = true
                // nextLevel runs only after the block and buttons are back at full alpha and the
                // button container is enabled again, so the next level's circles do not appear
                // dimmed.
                presenter?.nextLevel()
            }
            .start()
    }

}
