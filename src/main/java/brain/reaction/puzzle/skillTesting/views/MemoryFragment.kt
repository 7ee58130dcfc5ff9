/*
 * Drives one memory-grid exercise, picking a phone or tablet layout and copying the shared views
 * from either binding into the same fields. Pressing the button either hands off to the reaction
 * test or slides the button away and plays a number animation. When that animation ends, the grid
 * is revealed and the presenter is told to play and to record a start time. The presenter pushes
 * blocks and level results back through the contract callbacks. Each finished level dims the grid,
 * pops the like icon and requests the next level, and the last one reports timings to the hosting
 * TestingActivity's presenter.
 */
package brain.reaction.puzzle.skillTesting.views

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.ImageView
import android.widget.TextView
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.window.layout.WindowMetricsCalculator
import brain.reaction.puzzle.R
import brain.reaction.puzzle.ReflexApp
import brain.reaction.puzzle.base.BaseFragment
import brain.reaction.puzzle.databinding.FragmentMemoryBinding
import brain.reaction.puzzle.databinding.FragmentMemoryTabletBinding
import brain.reaction.puzzle.skillTesting.adapters.BlockAdapter
import brain.reaction.puzzle.skillTesting.contracts.MemoryContract
import brain.reaction.puzzle.skillTesting.models.AnimateNum
import brain.reaction.puzzle.skillTesting.models.Block
import brain.reaction.puzzle.skillTesting.presenters.MemoryPresenter
import brain.reaction.puzzle.utils.MyUtils
import brain.reaction.puzzle.utils.getDp
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import android.content.Context
import kotlin.math.sqrt

class MemoryFragment: BaseFragment<MemoryContract.Presenter>(), MemoryContract.View {


    /**
     * Assigned only in initView, so reading any of these before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vGrid: RecyclerView
    lateinit var btnNext: MaterialButton
    lateinit var imgNum: ImageView
    lateinit var title: TextView
    lateinit var vLike: ImageView

    /**
     * Kept so onDestroy can release it; each press of the button creates a new one.
     */
    private var animNum: AnimateNum? = null

    /**
     * Lazy, so resources are first read when onViewCreated sets the adapter, after attachment.
     * Cell width is the screen width divided by 8.2 on tablets and 5.4 otherwise, e.g. 1080 px on
     * a phone gives 200 px; land is true when width exceeds height.
     */
    val adapter by lazy { BlockAdapter(
        w = if (MyUtils.isTablet(context)) (resources.displayMetrics.widthPixels / 8.2f).toInt()
        else (resources.displayMetrics.widthPixels / 5.4f).toInt(),
        land = resources.displayMetrics.widthPixels > resources.displayMetrics.heightPixels
        ) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached in onCreate so the presenter already exists when onViewCreated wires the
        // adapter and calls bind.
        attachPresenter(MemoryPresenter(this))
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        (activity as? TestingActivity)?.chatGone()

        // Both bindings expose the same view ids, so the two initView overloads just copy them
        // into the shared fields.
        return if (MyUtils.isTablet(context)) {
            val binding = FragmentMemoryTabletBinding.inflate(inflater, container, false)
            initView(binding)
            binding.root
        } else {
            val binding = FragmentMemoryBinding.inflate(inflater, container, false)
            initView(binding)
            binding.root
        }
    }

    private fun initView(binding: FragmentMemoryBinding){
        title = binding.title
        vGrid = binding.vGrid
        btnNext = binding.btnNext
        imgNum = binding.imgNum
        vLike = binding.vLike
    }

    private fun initView(binding: FragmentMemoryTabletBinding){
        title = binding.title
        vGrid = binding.vGrid
        btnNext = binding.btnNext
        imgNum = binding.imgNum
        vLike = binding.vLike
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Captured when the view is created and measured up to the press that starts play, giving
        // the problem-solving speed sent by setProblemSolvingSpeed.
        val problemSolvingStartTime = System.currentTimeMillis()

        // Uses the current window bounds when an activity is present, otherwise the full display
        // height.
        val height = activity?.let { WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(it).bounds.height() }
            ?: resources.displayMetrics.heightPixels

        // if height screen less 340
        val maxSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 340f, resources.displayMetrics).toInt()

        // The threshold is 340 dp in pixels, e.g. 680 px at density 2.0, so a 600 px window hides
        // the title.
        if (height < maxSize) {
            title.visibility = View.GONE
        }

        // Placeholder two-column layout; onSetBlocks replaces it with one sized to the block
        // count.
        vGrid.layoutManager = GridLayoutManager(context, 2)
        vGrid.adapter = adapter

        // The adapter calls back through these lambdas, so the index and block-open logic stay in
        // the presenter.
        presenter?.apply {
            adapter.callInx = { idx }
            adapter.checkClick = { blockOpen() }
            adapter.errorClick = { incrementError() }
        }

        // The callback is built first but only run when the presenter does not report the start
        // level; otherwise navigation is delayed 640 ms.
        btnNext.setOnClickListener {
            val callback: () -> Unit = {
                val animator: ViewPropertyAnimator = btnNext.animate()
                    .translationX(resources.displayMetrics.widthPixels * 2f)
                    .setDuration(124L)
                animator.setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    // Resetting translationX after hiding puts the button back in place for the
                    // next time it is made visible.
                    override fun onAnimationEnd(animation: Animator) {
                        btnNext.visibility = View.INVISIBLE
                        btnNext.translationX = 0f
                    }
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                animator.start()
                animNum = AnimateNum(imgNum, presenter)
                animNum?.onEnd = {
                    onShowBlockPlay()
                    presenter?.play()
                    presenter?.timeOfStart()
                }

                setProblemSolvingSpeed(problemSolvingStartTime)
            }

            if (presenter?.isStartLevel() == true) {

                view.postDelayed({ (activity as? TestingActivity)?.goReactionTest() }, 640)
            } else
                callback.invoke()

        }

        // Bound after the adapter callbacks are set, so blocks the presenter delivers land in a
        // wired adapter.
        activity?.let {
            presenter?.bind(it)
        }

        // Launched in lifecycleScope so the delayed reveal is cancelled if the lifecycle is
        // destroyed first.
        if (presenter?.isStartLevel() == false) {
            lifecycleScope.launch {
                delay(836)
                btnNext.visibility = View.VISIBLE
                btnNext.alpha = 0f
                // The button starts 3 × 68 dp below its place and transparent, then slides up
                // while fading in.
                btnNext.translationY = 68.getDp() * 3f
                btnNext.animate().alpha(1f).translationY(0f).start()

                btnNext.setText(R.string.start)
            }
        }
    }

    /**
     * Does nothing if the host is not a TestingActivity or its presenter is null.
     */
    private fun setProblemSolvingSpeed(problemSolvingStartTime: Long) {
        val problemSolvingEnd = System.currentTimeMillis()
        val problemSolvingSpeed = problemSolvingEnd - problemSolvingStartTime
        (activity as? TestingActivity)?.presenter?.setProblemSolvingMemorySpeed(problemSolvingSpeed)
    }

    private fun incrementError() {
        (activity as? TestingActivity)?.presenter?.incrementMemoryError()
    }

    /**
     * Speed is the time elapsed since the value the presenter stored through timeOfStart when play
     * began.
     */
    private fun calcSpeed(){
        val speed = System.currentTimeMillis() - (presenter?.getTimeOfStart() ?: 0L)
        (activity as? TestingActivity)?.presenter?.setSpeedMemory(speed)
    }

    // Falls back to the application context once detached, as TargetFragment does;
    // requireContext() would call this override again.
    override fun getContext(): Context {
        return super.getContext() ?: ReflexApp.applicationContext()
    }


    override fun onDestroy() {
        // Released before super so the animation does not keep running on a destroyed view.
        animNum?.destroy()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun newInstance(): MemoryFragment {
            return MemoryFragment()
        }
    }

    override fun onShowBlockPlay() {
        vGrid.visibility = View.VISIBLE
    }

    override fun onShowFinishScreen() {

        vGrid.isEnabled = false
        vGrid.visibility = View.GONE
        vLike.setImageResource(R.drawable.ic_finish_1)

        // Posted so the height is read after layout; the icon is then lifted by half its own
        // height.
        view?.post { vLike.translationY = -vLike.height.toFloat() / 2 }
        btnNext.setText(R.string.next)
        btnNext.visibility = View.VISIBLE
        vLike.visibility = View.VISIBLE

    }

    override fun onSetBlocks(it: List<Block>) {
        // Columns are the floor of the square root, e.g. 9 blocks give 3 columns and 10 blocks
        // also give 3.
        val i = sqrt(it.size.toDouble()).toInt()
        vGrid.layoutManager = GridLayoutManager(context, i)
        // The list is copied into a new mutable list and the whole grid is rebound.
        adapter.list = it.toMutableList()
        adapter.notifyDataSetChanged()
    }

    override fun onSetDoneLevel(finish: Boolean) {
        // A level that is not the last dims the grid to 0.07 alpha over 380 ms, then animLike
        // moves to the next level.
        if (!finish){
            vGrid.isEnabled = false
            val ani = ObjectAnimator.ofFloat(vGrid, "alpha", 1f, .07f)
            ani.duration = 380
            ani.addListener(object : Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) { animLike() }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            ani.start()
            return
        }


        onEndExercise()

    }

    private fun onEndExercise(){
        calcSpeed()

        vGrid.isEnabled = false
        vLike.setImageResource(R.drawable.ic_finish_1)
        vLike.translationY = -vLike.height.toFloat() / 2

        // Unlike the per-level dim, this fades the grid fully out before the next button and icon
        // appear.
        val ani = ObjectAnimator.ofFloat(vGrid, "alpha", 1f, 0f)
        ani.duration = 380
        ani.addListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                btnNext.setText(R.string.next)
                btnNext.visibility = View.VISIBLE
                vLike.visibility = View.VISIBLE

                // Springs scale from its current value to 0.86 with high bounce on both axes.
                val spring = SpringForce(0.86f).setDampingRatio(SpringForce.DAMPING_RATIO_HIGH_BOUNCY).setStiffness(SpringForce.STIFFNESS_MEDIUM)
                val ani1 = SpringAnimation(vLike, DynamicAnimation.SCALE_X).setSpring(spring)
                val ani2 = SpringAnimation(vLike, DynamicAnimation.SCALE_Y).setSpring(spring)
                ani1.start()
                ani2.start()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        ani.start()

    }

    private fun animLike() {
        vLike.visibility = View.VISIBLE
        val spring = SpringForce(0.86f).setDampingRatio(SpringForce.DAMPING_RATIO_HIGH_BOUNCY).setStiffness(SpringForce.STIFFNESS_MEDIUM)
        val ani1 = SpringAnimation(vLike, DynamicAnimation.SCALE_X).setSpring(spring)
        val ani2 = SpringAnimation(vLike, DynamicAnimation.SCALE_Y).setSpring(spring)
        ani1.start()
        ani2.start()
        // After 640 ms this shrinks and fades the icon; the end action restores alpha and scale so
        // the next level starts from full size, re-enables the grid and asks the presenter for the
        // next level.
        vLike.animate()
            .setStartDelay(640)
            .scaleX(0f)
            .scaleY(0f)
            .alpha(0f)
            .withEndAction {
                vLike.alpha = 1f
                vLike.scaleX = 1f
                vLike.scaleY = 1f

                vLike.visibility = View.GONE
                vGrid.alpha = 1f
                vGrid.isEnabled = true
                presenter?.nextLevel()
            }.start()

    }

}
