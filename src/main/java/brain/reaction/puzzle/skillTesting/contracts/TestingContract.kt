/*
 * Defines the contract for the flow that links the tests: the view moves between the study,
 * reaction, memory and finish screens, shows chat messages and ripple effects and exposes the
 * activity lifecycle, while the presenter collects speeds, errors and progress values and steps
 * through screens.
 */
package brain.reaction.puzzle.skillTesting.contracts

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import brain.reaction.puzzle.base.BasePresenter
import brain.reaction.puzzle.base.BaseView
import brain.reaction.puzzle.skillTesting.models.Msg
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

interface TestingContract {

    interface TestingView : BaseView {
        fun gotoStudy()
        fun goReactionTest()
        fun goMemoryTest()
        fun goFinishTest()
        fun setBackgroundChat()
        fun showAnimateRipple()
        fun showRecordingIndicator()
        /**
         * Exposed so the presenter can launch coroutines that are cancelled with the activity's
         * lifecycle and can check its current state.
         */
        val activityLifecycleScope: LifecycleCoroutineScope
        val activityLifecycle: Lifecycle

        /**
         * Calling btnEnable() with no argument enables the button; pass false to disable it.
         */
        fun btnEnable(enable: Boolean = true)
        fun addMessage(msg: Msg)
    }

    abstract class TestingPresenter(view: TestingView) : BasePresenter<TestingView>(view) {
        abstract fun bind(appCompatActivity: AppCompatActivity)
        /**
         * Values from the Play In-App Review library. reviewInfo stays null until the review
         * request succeeds, so readers check both for null.
         */
        abstract val reviewManager: ReviewManager?
        abstract val reviewInfo: ReviewInfo?

        abstract fun disconnect()
        abstract fun next()
        abstract fun isScreenFinish(): Boolean
        abstract fun isChat(): Boolean
        /**
         * Each test reports a Long speed and, through the setters below, a separate
         * problem-solving speed.
         */
        abstract fun setSpeedTarget(speed: Long)
        abstract fun setSpeedReaction(speed: Long)
        abstract fun setSpeedMemory(speed: Long)
        abstract fun setProblemSolvingTargetSpeed(speed: Long)
        abstract fun setProblemSolvingReactionSpeed(speed: Long)
        abstract fun setProblemSolvingMemorySpeed(speed: Long)

        abstract fun incrementTargetError()
        abstract fun incrementReactionError()
        abstract fun incrementMemoryError()
        /**
         * Progress is read back as a Float, with one getter for each skill area.
         */
        abstract fun reactionProgress(): Float
        abstract fun problemSolvingProgress(): Float
        abstract fun memoryProgress(): Float
        abstract fun focusProgress(): Float

        abstract fun setScreen(num: Int)
        abstract fun destroyJob()
        abstract fun mentalAgilityProgress(): Float
        /**
         * Each ripple effect has a Boolean query and a matching Done call, with one pair each for
         * finish, memory and reaction.
         */
        abstract fun rippleEffectFinish(): Boolean
        abstract fun rippleEffectFinishDone()

        abstract fun rippleEffectMemory(): Boolean
        abstract fun rippleEffectMemoryDone()

        abstract fun rippleEffectReaction(): Boolean
        abstract fun rippleEffectReactionDone()

    }
}
