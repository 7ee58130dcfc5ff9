/*
 * Runs a staged skill test: a bottom chat-style message list driven by a presenter, and a fragment
 * container that moves through target, memory, reaction and finish stages while a row of progress
 * icons is switched to completed drawables. setBinding inflates either the tablet or the phone
 * layout and copies its views into shared lateinit fields, so the rest of the class never checks
 * which layout is in use. onCreate attaches the presenter, and the presenter then calls back
 * through the TestingView methods (addMessage, showRecordingIndicator, btnEnable and the go* stage
 * methods). A window-insets listener keeps the button, list and container clear of the system
 * bars. toPaywall and toTestResultActivity disconnect the presenter, start the next screen and
 * finish this one.
 */
package brain.reaction.puzzle.skillTesting.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.window.layout.WindowMetricsCalculator
import brain.reaction.puzzle.R
import brain.reaction.puzzle.base.BaseActivity
import brain.reaction.puzzle.databinding.ActivityTestingBinding
import brain.reaction.puzzle.databinding.ActivityTestingTabletBinding
import brain.reaction.puzzle.packTestResult.views.TestResultActivity
import brain.reaction.puzzle.skillTesting.adapters.MsgAdapter
import brain.reaction.puzzle.skillTesting.contracts.TestingContract
import brain.reaction.puzzle.skillTesting.models.Msg
import brain.reaction.puzzle.skillTesting.models.TypeMessage
import brain.reaction.puzzle.skillTesting.presenters.TestingPresenter
import brain.reaction.puzzle.subs.views.SubsActivity
import brain.reaction.puzzle.utils.ActivityComponentAdditions
import brain.reaction.puzzle.utils.MyUtils
import com.google.android.material.button.MaterialButton

class TestingActivity :
    BaseActivity<TestingContract.TestingPresenter>(),
    TestingContract.TestingView {

    /**
     * These fields are filled by initTable or initPhone during setBinding in onCreate; reading any
     * of them before that throws UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView
    lateinit var vFull: ImageView
    lateinit var containerLayout: FrameLayout
    lateinit var imgTarget: ImageView
    lateinit var imgTargetBord: ImageView
    lateinit var imgMemory: ImageView
    lateinit var imgMemoryBord: ImageView
    lateinit var imgReaction: ImageView
    lateinit var imgReactionBoard: ImageView
    lateinit var imgFinish: ImageView
    lateinit var imgFinishBoard: ImageView
    lateinit var rootView: View
    lateinit var view6: View
    lateinit var btnNext: MaterialButton
    lateinit var ivCharBackground: ImageView

    /**
     * Both binding classes expose views with the same names, so the two init methods copy
     * identical fields and later code works with either layout.
     */
    private fun setBinding() {

        if (MyUtils.isTablet(this)) {
            initTable(ActivityTestingTabletBinding.inflate(layoutInflater).also {
                setContentView(it.root)
            })
        } else {
            initPhone(ActivityTestingBinding.inflate(layoutInflater).also {
                setContentView(it.root)
            })
        }
    }
    /**
     * lazy, so the window width in pixels is measured once, on first access, which happens in
     * onCreate when the adapter is set on the list; later window size changes do not update w.
     */
    private val adapter by lazy {
        MsgAdapter().apply {
            this.w = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this@TestingActivity).bounds.width()
        }
    }

    private fun initTable(binding: ActivityTestingTabletBinding) {
        binding.apply {
            this@TestingActivity.recyclerView = this.recyclerView
            this@TestingActivity.btnNext = this.btnNext
            this@TestingActivity.vFull = this.vFull
            this@TestingActivity.containerLayout = this.containerLayout
            this@TestingActivity.imgTarget = this.imgTarget
            this@TestingActivity.imgTargetBord = this.imgTargetBord
            this@TestingActivity.imgMemory = this.imgMemory
            this@TestingActivity.imgMemoryBord = this.imgMemoryBord
            this@TestingActivity.imgReaction = this.imgReaction
            this@TestingActivity.imgReactionBoard = this.imgReactionBoard
            this@TestingActivity.imgFinish = this.imgFinish
            this@TestingActivity.imgFinishBoard = this.imgFinishBoard
            this@TestingActivity.view6 = this.view6
            // ivCharBackground receives the chat background pattern in setBackgroundChat.
            // keepScreenOn keeps the display awake while this layout is attached.
            ivCharBackground = imageView8
            root.keepScreenOn = true
            rootView = root
        }
    }

    private fun initPhone(binding: ActivityTestingBinding) {
        binding.apply {
            this@TestingActivity.recyclerView = this.recyclerView
            this@TestingActivity.btnNext = this.btnNext
            this@TestingActivity.vFull = this.vFull
            this@TestingActivity.containerLayout = this.containerLayout
            this@TestingActivity.imgTarget = this.imgTarget
            this@TestingActivity.imgTargetBord = this.imgTargetBord
            this@TestingActivity.imgMemory = this.imgMemory
            this@TestingActivity.imgMemoryBord = this.imgMemoryBord
            this@TestingActivity.imgReaction = this.imgReaction
            this@TestingActivity.imgReactionBoard = this.imgReactionBoard
            this@TestingActivity.imgFinish = this.imgFinish
            this@TestingActivity.imgFinishBoard = this.imgFinishBoard
            this@TestingActivity.view6 = this.view6
            ivCharBackground = imageView8
            root.keepScreenOn = true
            rootView = root
        }
    }

    /**
     * Edge-to-edge is set up before super.onCreate, with a dark or light transparent navigation
     * bar chosen from the night-mode bits; any other value, such as UI_MODE_NIGHT_UNDEFINED,
     * throws and the activity fails to start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val mode =
            resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        when (mode) {
            Configuration.UI_MODE_NIGHT_YES -> {
                enableEdgeToEdge(
                    navigationBarStyle = SystemBarStyle.dark(
                        Color.Transparent.toArgb(),
                    ),
                )
            }

            Configuration.UI_MODE_NIGHT_NO -> {
                enableEdgeToEdge(
                    navigationBarStyle = SystemBarStyle.light(
                        Color.Transparent.toArgb(),
                        Color.Transparent.toArgb(),
                    ),
                )
            }

            else -> throw IllegalStateException("Illegal State, current mode is $mode")
        }
        super.onCreate(savedInstanceState)
        // setBinding must run before every line below that touches the lateinit view fields.
        setBinding()
        attachPresenter(TestingPresenter(this))
        // With reverseLayout, item 0 is drawn at the bottom, so messages inserted at index 0
        // appear as the newest line and scrollToPosition(0) keeps them in view.
        recyclerView.layoutManager = LinearLayoutManager(this).apply {
            reverseLayout = true
        }
        recyclerView.adapter = adapter
        btnNext.setOnClickListener {
            presenter?.next()
        }

        presenter?.bind(this)

        // Called after setBinding because it reads the layout params of the bound views.
        fixSizeScreen()

        ActivityComponentAdditions.reportFullyDrawn(this)
    }

    /**
     * The layout margins are read once, before the listener is registered, so every inset dispatch
     * adds the insets to the original margins instead of stacking them. Example: a 16 px start
     * margin with a 48 px left inset gives leftMargin 64 on every pass, not 64 then 112.
     */
    private fun fixSizeScreen() {

        // Layout margins before insets; the system bar insets are added on top of them.
        val btnNextEndMargin =
            (btnNext.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0
        val btnNextStartMargin =
            (btnNext.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0

        val recyclerEndMargin =
            (recyclerView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0
        val recyclerStartMargin =
            (recyclerView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0

        ViewCompat.setOnApplyWindowInsetsListener(
            rootView,
        ) { _, windowInset ->
            windowInset.getInsets(
                WindowInsetsCompat.Type.systemBars(),
            ).apply {

                btnNext.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    // The bottom margin is the bottom system bar inset plus 20 dp, so the button
                    // sits 20 dp above the navigation bar.
                    bottomMargin = bottom+getDp(20)
                    leftMargin = left+btnNextStartMargin
                    rightMargin = right+btnNextEndMargin
                }
                // Only the top inset is applied here, which moves the progress icon row below the
                // status bar.
                imgMemoryBord.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = top
                }
                recyclerView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    leftMargin = left+recyclerStartMargin
                    rightMargin = right+recyclerEndMargin
                }
                // On the finish screen the container drops its side and bottom padding and keeps
                // its existing top padding. Otherwise it is padded by the bar insets. The check
                // only runs when insets are dispatched, so a later screen change does not reapply
                // it by itself.
                if (presenter?.isScreenFinish() == true) {
                    containerLayout.setPadding(
                        0,
                        containerLayout.paddingTop,
                        0,
                        0,
                    )
                } else {
                    containerLayout.setPadding(
                        left,
                        containerLayout.paddingTop,
                        right,
                        bottom,
                    )
                }
            }
            // Returning CONSUMED stops the insets from reaching child views, so the children do
            // not pad for the bars a second time.
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * The chat background is applied at most once, on the first resume where the presenter reports
     * chat mode. If isChat is false, the check runs again on each later resume.
     */
    private var isInit = false
    override fun onResume() {
        super.onResume()
        if (!isInit) {
            if (presenter?.isChat() == true) {
                setBackgroundChat()
                isInit = true
            }
        }
    }

    /**
     * Adds a RECORD-type placeholder with empty texts at index 0, which is the bottom row because
     * of the reversed layout.
     */
    override fun showRecordingIndicator() {
        adapter.list.add(0, Msg("", "", TypeMessage.RECORD))
        adapter.notifyItemInserted(0)
        recyclerView.scrollToPosition(0)
    }

    /**
     * Only the first RECORD placeholder found is removed. When one was removed, the list size is
     * unchanged, so the new message is reported as a change at index 0 rather than an insertion.
     */
    override fun addMessage(msg: Msg) {
        val findRecord = adapter.list.find { it.type == TypeMessage.RECORD }
        var isRemoved = false
        findRecord?.let {
            adapter.list.remove(findRecord)
            isRemoved = true
        }
        // Calls end() on every entry in the adapter's annotations before the new message is added.
        adapter.annotations.forEach {
            it.end()
        }
        adapter.list.add(0, msg)
        if (isRemoved) adapter.notifyItemChanged(0) else adapter.notifyItemInserted(0)
        recyclerView.scrollToPosition(0)
    }

    override fun btnEnable(enable: Boolean) {
        btnNext.isEnabled = enable
    }

    /**
     * vFull is shown and scaled from 0.01 to 100 on both axes over 1000 ms, then hidden when the
     * animation ends. A cancelled animation leaves it visible, because onAnimationCancel does
     * nothing.
     */
    override fun showAnimateRipple() {
        vFull.visibility = View.VISIBLE
        val scaleX = ObjectAnimator.ofFloat(vFull, "scaleX", 0.01f, 100f).apply {
            duration = 1000
        }
        val scaleY = ObjectAnimator.ofFloat(vFull, "scaleY", 0.01f, 100f).apply {
            duration = 1000
        }
        AnimatorSet().apply {
            playTogether(scaleX, scaleY)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    vFull.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }
    }

    /**
     * Marks the adapter as destroyed and ends its annotations before the presenter's job is
     * stopped and super.onDestroy runs.
     */
    override fun onDestroy() {
        adapter.destroy.set(true)
        adapter.annotations.forEach {
            it.end()
        }
        presenter?.destroyJob()
        super.onDestroy()
    }

    /**
     * Exposes this activity's lifecycle scope and lifecycle through the contract for the
     * presenter's use.
     */
    override val activityLifecycleScope: LifecycleCoroutineScope
        get() = lifecycleScope
    override val activityLifecycle: Lifecycle
        get() = lifecycle

    /**
     * Replaces the container content only when it does not already hold a TargetFragment, so
     * repeated calls do not recreate the stage. commitAllowingStateLoss does not throw after
     * onSaveInstanceState, but that transaction can be lost if the activity is recreated.
     */
    override fun gotoStudy() {
        containerLayout.visibility = View.VISIBLE
        imgTarget.setImageResource(R.drawable.ic_target_black)
        imgTargetBord.setImageResource(R.drawable.ic_indic_black_2)
        if (supportFragmentManager.findFragmentById(R.id.containerLayout) !is TargetFragment) {
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.containerLayout, TargetFragment.newInstance())
                commitAllowingStateLoss()
            }
        }
    }

    /**
     * Sets the presenter's screen to 2. The ripple plays only while the presenter allows it, and
     * rippleEffectMemoryDone is called right after. The icons for earlier stages are also set, so
     * entering this stage directly still shows the target stage as done. The fragment swap is
     * posted 280 ms later on the container.
     */
    override fun goMemoryTest() {
        presenter?.setScreen(2)
        if (presenter?.rippleEffectMemory() == true) {
            showAnimateRipple()
            presenter?.rippleEffectMemoryDone()
        }
        containerLayout.visibility = View.VISIBLE
        imgTarget.setImageResource(R.drawable.ic_target_black)
        imgTargetBord.setImageResource(R.drawable.ic_indic_black_2)
        imgMemory.setImageResource(R.drawable.ic_memory_black)
        imgMemoryBord.setImageResource(R.drawable.ic_indic_black_2)
        containerLayout.postDelayed({
            if (supportFragmentManager.findFragmentById(R.id.containerLayout) !is MemoryFragment) {
                supportFragmentManager.beginTransaction().apply {
                    replace(R.id.containerLayout, MemoryFragment.newInstance())
                    this.commitAllowingStateLoss()
                }
            }
        }, 280)
    }

    /**
     * Same sequence as goMemoryTest with screen 3: optional one-time ripple, all icons up to
     * reaction switched to completed, and ReactionFragment swapped in after 280 ms unless already
     * present.
     */
    override fun goReactionTest() {
        presenter?.setScreen(3)
        if (presenter?.rippleEffectReaction() == true) {
            showAnimateRipple()
            presenter?.rippleEffectReactionDone()
        }
        containerLayout.visibility = View.VISIBLE
        imgTarget.setImageResource(R.drawable.ic_target_black)
        imgTargetBord.setImageResource(R.drawable.ic_indic_black_2)
        imgMemory.setImageResource(R.drawable.ic_memory_black)
        imgMemoryBord.setImageResource(R.drawable.ic_indic_black_2)
        imgReaction.setImageResource(R.drawable.ic_reaction_black)
        imgReactionBoard.setImageResource(R.drawable.ic_indic_black_2)
        containerLayout.postDelayed(
            {
                if (supportFragmentManager.findFragmentById(R.id.containerLayout) !is ReactionFragment) {
                    supportFragmentManager.beginTransaction().apply {
                        replace(R.id.containerLayout, ReactionFragment.newInstance())
                        commitAllowingStateLoss()
                    }
                }
            },
            280,
        )
    }

    /**
     * Screen 4 marks every stage icon as done. The delayed block checks isDestroyed because the
     * activity can be destroyed during the 280 ms delay.
     */
    override fun goFinishTest() {
        presenter?.setScreen(4)
        if (presenter?.rippleEffectFinish() == true) {
            showAnimateRipple()
            presenter?.rippleEffectFinishDone()
        }
        containerLayout.visibility = View.VISIBLE
        imgTarget.setImageResource(R.drawable.ic_target_black)
        imgTargetBord.setImageResource(R.drawable.ic_indic_black_2)
        imgMemory.setImageResource(R.drawable.ic_memory_black)
        imgMemoryBord.setImageResource(R.drawable.ic_indic_black_2)
        imgReaction.setImageResource(R.drawable.ic_reaction_black)
        imgReactionBoard.setImageResource(R.drawable.ic_indic_black_2)
        imgFinish.setImageResource(R.drawable.ic_checked_1_black)
        imgFinishBoard.setImageResource(R.drawable.ic_indic_black_3)

        containerLayout.postDelayed({
            if (!supportFragmentManager.isDestroyed) {
                if (supportFragmentManager.findFragmentById(R.id.containerLayout) !is FinishFragment) {
                    supportFragmentManager.beginTransaction()
                        .apply {
                            replace(
                                R.id.containerLayout,
                                FinishFragment.newInstance(),
                            )
                            commitAllowingStateLoss()
                        }
                }
            }
        }, 280)
    }

    /**
     * Disconnects the presenter before leaving. finish removes this screen, so back does not
     * return to the test.
     */
    fun toPaywall() {
        presenter?.disconnect()
        startActivity(SubsActivity.newInstance(this))
        finish()
    }

    /**
     * Null progress values default to 0f, except reactionProgress, which is passed through as it
     * is and may be null.
     */
    fun toTestResultActivity() {
        presenter?.disconnect()
        startActivity(
            TestResultActivity.newInstance(
                this,
                presenter?.memoryProgress() ?: 0f,
                presenter?.problemSolvingProgress() ?: 0f,
                presenter?.reactionProgress(),
                presenter?.mentalAgilityProgress() ?: 0f,
                presenter?.focusProgress() ?: 0f,
            ),
        )
        finish()
    }

    /**
     * Hides the next button, the message list and view6 together.
     */
    fun chatGone() {
        btnNext.visibility = View.GONE
        recyclerView.visibility = View.GONE
        view6.visibility = View.GONE
    }

    override fun setBackgroundChat() {
        ivCharBackground.setImageResource(R.drawable.pattern_my_png)
    }

    companion object {
        /**
         * Builds the launch intent with the starting screen and the per-stage read times, error
         * counts and speeds as extras. Each extra key is the parameter's own name, so any reader
         * must use the same strings.
         */
        fun newInstance(
            ctx: Context,
            screen: Int,
            readTimeTarget1: Long,
            readTimeMemory2: Long,
            readTimeReaction3: Long,
            errorTargetCount: Int,
            speedTargetAvr: Long,
            errorMemoryCount: Int,
            speedMemory: Long,
            errorReactionCount: Int,
            speedReaction: Long,
        ): Intent {
            return Intent(ctx, TestingActivity::class.java).apply {
                putExtra("screen", screen)
                putExtra("readTimeTarget1", readTimeTarget1)
                putExtra("readTimeMemory2", readTimeMemory2)
                putExtra("readTimeReaction3", readTimeReaction3)
                putExtra("errorTargetCount", errorTargetCount)
                putExtra("speedTargetAvr", speedTargetAvr)
                putExtra("errorMemoryCount", errorMemoryCount)
                putExtra("speedMemory", speedMemory)
                putExtra("errorReactionCount", errorReactionCount)
                putExtra("speedReaction", speedReaction)
            }
        }
    }
}
