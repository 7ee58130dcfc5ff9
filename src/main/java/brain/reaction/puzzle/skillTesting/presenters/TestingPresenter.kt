/*
 * Drives the skill-testing screen: a timed chat intro, then navigation through the test screens
 * and a running record of per-test times and error counts. `bind` must run first, because it
 * creates the `viewModel` that every other method reads and writes. Values stored in the view
 * model survive activity recreation, and each setter also saves its value through `SharedTesting`
 * on the IO dispatcher. `bind` resumes the intro from `viewModel.step`, replays the chat messages
 * already shown and jumps to the saved screen. The five progress methods turn the stored numbers
 * into scores between 0 and 1.
 */
package brain.reaction.puzzle.skillTesting.presenters

import android.content.Intent
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import brain.reaction.puzzle.R
import brain.reaction.puzzle.skillTesting.contracts.TestingContract
import brain.reaction.puzzle.skillTesting.models.Msg
import brain.reaction.puzzle.skillTesting.models.SharedTesting
import brain.reaction.puzzle.skillTesting.models.TestingViewModel
import brain.reaction.puzzle.skillTesting.models.TypeMessage
import brain.reaction.puzzle.utils.GoogleConsentManager
import brain.reaction.puzzle.utils.areSystemAnimationsEnabled
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.ironsource.mediationsdk.IronSource
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TestingPresenter(t: TestingContract.TestingView) : TestingContract.TestingPresenter(t) {
    lateinit var viewModel: TestingViewModel
    /**
     * Holds only the intro coroutine started in `bind`, so that `destroyJob` can cancel it.
     */
    private var job: Job? = null
    /**
     * Built on first use from the view's context. It stays null if the view or its context is gone
     * at that moment, and then every save call is skipped without error.
     */
    private val sharedTesting by lazy {
        view?.context?.let { SharedTesting(it) }
    }
    internal lateinit var googleConsentManager: GoogleConsentManager
    /**
     * Lets `IronSource.setConsent(true)` run at most once, even though both the consent callback
     * and the immediate check in `bind` may reach it.
     */
    internal val isInitializeConsent = AtomicBoolean(false)

    // Chat intro: each entry shows the typing indicator, then one bot message in its place, and
    // then records the reached step
    internal val actions = listOf<suspend () -> Unit>(
        {
            withContext(Dispatchers.Main) {
                showRecordingIndicatorFirst(this@TestingPresenter)
            }
            // The UI changes run on Main because these lambdas are started on the IO dispatcher.
            delay(524)
            withContext(Dispatchers.Main) {
                showMsg1()
            }
            delay(1824)
            withContext(Dispatchers.Main) {
                viewModel.step = 1
            }
        },
        {
            withContext(Dispatchers.Main) {
                showRecordingIndicatorSecond(this@TestingPresenter)
            }
            delay(1824)
            withContext(Dispatchers.Main) {
                showMsg2()
            }
            delay(4824)
            withContext(Dispatchers.Main) {
                viewModel.step = 2
            }
        },
        {
            withContext(Dispatchers.Main) {
                showRecordingIndicatorThird(this@TestingPresenter)
            }
            delay(1024)
            withContext(Dispatchers.Main) {
                showMsg3()
            }
            delay(4824)
            withContext(Dispatchers.Main) {
                viewModel.step = 3
            }
        },
        {
            withContext(Dispatchers.Main) {
                showRecordingIndicatorFourth(this@TestingPresenter)
            }
            delay(1024)
            withContext(Dispatchers.Main) {
                showMsg4()
            }
            delay(4824)
            withContext(Dispatchers.Main) {
                viewModel.step = 4
            }
        },
        {
            // This is the last entry: after step 5 it also enables the button, which is the same
            // end state that `afterMessage` restores for step 5.
            withContext(Dispatchers.Main) {
                showRecordingIndicatorFifth(this@TestingPresenter)
            }
            delay(1024)
            withContext(Dispatchers.Main) {
                showMsg5()
            }
            delay(4824)
            withContext(Dispatchers.Main) {
                viewModel.step = 5
            }
            withContext(Dispatchers.Main) {
                view?.btnEnable()
            }
        },
    )

    override fun bind(appCompatActivity: AppCompatActivity) {
        // `ViewModelProvider` returns the same view model after a configuration change, so the
        // step, screen and scores carry over from the previous activity instance.
        viewModel = ViewModelProvider(appCompatActivity).get(TestingViewModel::class.java)
        appCompatActivity.lifecycle.addObserver(viewModel.billingClientLifecycle)

        googleConsentManager = GoogleConsentManager(appCompatActivity.applicationContext)

        // This must run before `afterMessage` and `afterScreen`, because it can raise
        // `viewModel.screen` from the intent.
        settingViewModelParams(appCompatActivity.intent)

        // The step is captured now, before the coroutine starts. Example: with step 2 the loop
        // runs `actions[2]`, `actions[3]` and `actions[4]`.
        val part = viewModel.step
        // The chat intro only plays on screen 0. Later screens keep whatever step was already
        // reached.
        if (viewModel.screen == 0) {
            if (appCompatActivity.areSystemAnimationsEnabled()) {
                // Each action switches to Main while `bind` is still running on the main thread.
                // The messages replayed by `afterMessage` below are therefore added before the
                // first new one appears.
                job = view?.activityLifecycleScope?.launch(context = Dispatchers.IO) {
                    // Continue the intro from the step already reached
                    for (index in part until actions.size) {
                        actions[index]()
                    }
                }
            } else {
                // With system animations off, the intro is skipped. The step becomes 5, so
                // `afterMessage` shows all five messages at once and enables the button.
                viewModel.step = actions.size
            }

        }

        // The `error` value is ignored. Ads consent is granted only if `canRequestAds` reports
        // true once gathering finishes.
        googleConsentManager.gatherConsent(appCompatActivity) { error ->
            view?.activityLifecycleScope?.launch(context = Dispatchers.IO) {
                if (googleConsentManager.canRequestAds) {
                    if (!isInitializeConsent.getAndSet(true)) {
                        IronSource.setConsent(true)
                    }
                }
            }
        }
        // This checks again right away, so consent that is already known does not wait for the
        // gather callback.
        view?.activityLifecycleScope?.launch(context = Dispatchers.IO) {
            if (googleConsentManager.canRequestAds) {
                if (!isInitializeConsent.getAndSet(true)) {
                    IronSource.setConsent(true)
                }
            }
        }

        afterMessage()
        afterScreen()
    }

    private fun settingViewModelParams(intent: Intent) {
        // `maxOf` means the intent can move the screen forward but never back. Example: a saved
        // screen 3 combined with an extra of 2 stays at 3.
        viewModel.screen = maxOf(intent.getIntExtra("screen", 0), viewModel.screen)
        // Only the flag for the exact screen is cleared. Screen 4 clears the finish ripple but
        // leaves the memory and reaction flags unchanged.
        when (viewModel.screen) {
            2 -> {
                rippleEffectMemoryDone()
            }
            3 -> {
                rippleEffectReactionDone()
            }
            4 -> {
                rippleEffectFinishDone()
            }
        }

        // An extra overwrites its value only when it is positive. A missing or zero extra keeps
        // the value the view model already has.
        val readTimeTarget1 = intent.getLongExtra("readTimeTarget1", 0L)
        if (readTimeTarget1 > 0L) viewModel.readTimeTarget1 = readTimeTarget1
        val readTimeMemory2 = intent.getLongExtra("readTimeMemory2", 0L)
        if (readTimeMemory2 > 0L) viewModel.readTimeMemory2 = readTimeMemory2
        val readTimeReaction3 = intent.getLongExtra("readTimeReaction3", 0L)
        if (readTimeReaction3 > 0L) viewModel.readTimeReaction3 = readTimeReaction3

        val errorTargetCount = intent.getIntExtra("errorTargetCount", 0)
        if (errorTargetCount > 0) viewModel.errorTargetCount = errorTargetCount
        val speedTargetAvr = intent.getLongExtra("speedTargetAvr", 0L)
        if (speedTargetAvr > 0L) viewModel.speedTargetAvr = speedTargetAvr

        val errorMemoryCount = intent.getIntExtra("errorMemoryCount", 0)
        if (errorMemoryCount > 0) viewModel.errorMemoryCount = errorMemoryCount
        val speedMemory = intent.getLongExtra("speedMemory", 0L)
        if (speedMemory > 0L) viewModel.speedMemory = speedMemory

        val errorReactionCount = intent.getIntExtra("errorReactionCount", 0)
        if (errorReactionCount > 0) viewModel.errorReactionCount = errorReactionCount
        val speedReaction = intent.getLongExtra("speedReaction", 0L)
        if (speedReaction > 0L) viewModel.speedReaction = speedReaction
    }

    private fun afterScreen() {
        // Screen 0, the chat, needs no navigation. Every other known screen opens its page with
        // the button disabled.
        when (viewModel.screen) {
            1 -> {
                view?.gotoStudy()
                view?.btnEnable(false)
            }
            2 -> {
                view?.goMemoryTest()
                view?.btnEnable(false)
            }
            3 -> {
                view?.goReactionTest()
                view?.btnEnable(false)
            }
            4 -> {
                view?.goFinishTest()
                view?.btnEnable(false)
            }
        }
    }

    override fun setScreen(inx: Int) {
        // The value in memory changes at once, and the write to storage follows asynchronously.
        viewModel.screen = inx
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            sharedTesting?.saveScreen(inx)
        }
    }

    override fun isScreenFinish(): Boolean {
        return viewModel.screen == 4
    }

    override fun isChat(): Boolean {
        return viewModel.screen == 0
    }

    override fun rippleEffectMemory(): Boolean {
        return viewModel.rippleEffectMemory
    }

    override fun rippleEffectMemoryDone() {
        viewModel.rippleEffectMemory = false
    }

    override fun rippleEffectReaction(): Boolean {
        return viewModel.rippleEffectReaction
    }

    override fun rippleEffectReactionDone() {
        viewModel.rippleEffectReaction = false
    }

    override fun rippleEffectFinish(): Boolean {
        return viewModel.rippleEffectFinish
    }

    override fun rippleEffectFinishDone() {
        viewModel.rippleEffectFinish = false
    }

    override fun setProblemSolvingTargetSpeed(speed: Long) {
        viewModel.readTimeTarget1 = speed
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            sharedTesting?.saveReadTimeTarget1(speed)
        }
    }

    override fun setProblemSolvingMemorySpeed(speed: Long) {
        viewModel.readTimeMemory2 = speed
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            sharedTesting?.saveReadTimeMemory2(speed)
        }
    }

    override fun setProblemSolvingReactionSpeed(speed: Long) {
        viewModel.readTimeReaction3 = speed
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            sharedTesting?.saveReadTimeReaction3(speed)
        }
    }

    override fun incrementTargetError() {
        // The count is increased on the calling thread first, then the current count is saved on
        // IO.
        viewModel.errorTargetCount++
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            sharedTesting?.saveErrorTargetCount(viewModel.errorTargetCount)
        }
    }

    override fun setSpeedTarget(speed: Long) {
        viewModel.speedTargetAvr = speed
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            sharedTesting?.saveSpeedTargetAvr(speed)
        }
    }

    override fun incrementMemoryError() {
        viewModel.errorMemoryCount++
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            sharedTesting?.saveErrorMemoryCount(viewModel.errorMemoryCount)
        }
    }

    override fun setSpeedMemory(speed: Long) {
        viewModel.speedMemory = speed
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            sharedTesting?.saveSpeedMemory(speed)
        }
    }

    override fun incrementReactionError() {
        viewModel.errorReactionCount++
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            sharedTesting?.saveErrorReactionCount(viewModel.errorReactionCount)
        }
    }

    override fun setSpeedReaction(speed: Long) {
        viewModel.speedReaction = speed
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            sharedTesting?.saveSpeedReaction(speed)
        }
    }

    override fun memoryProgress(): Float {
        // Each score uses the form 1 − v/(1+v), which equals 1/(1+v). It is 1 when v is 0 and
        // falls toward 0 as v grows. Example: 2 memory errors and 1 reaction error give v = 0.6
        // and a result of 0.625.
        val v = 0.2f * (viewModel.errorMemoryCount + viewModel.errorReactionCount)
        return 1f - (v / (1 + v))
    }

    override fun problemSolvingProgress(): Float {
        // Example: 1 memory error and 1 target error give v = 1.0 and a result of 0.5.
        val v = 0.5f * (viewModel.errorMemoryCount + viewModel.errorTargetCount)
        return 1f - (v / (1 + v))
    }

    override fun reactionProgress(): Float {
        // The memory and reaction speeds are divided down before weighting, so the average target
        // speed dominates. Example: `speedTargetAvr` = 500 with everything else 0 gives v = 0.35
        // and a result of about 0.741.
        val v = 0.0007f * (viewModel.speedTargetAvr + viewModel.errorTargetCount * 84f + (viewModel.speedMemory / 40f + viewModel.errorMemoryCount * 52f) + (viewModel.speedReaction / 60f + viewModel.errorReactionCount * 34f))
        return 1f - (v / (1 + v))
    }

    override fun mentalAgilityProgress(): Float {
        // Example: read times adding up to 10000 with no errors give v = 1.0 and a result of 0.5.
        val v = 0.0001f * (viewModel.readTimeTarget1 + viewModel.errorTargetCount * 224f + (viewModel.readTimeMemory2 + viewModel.errorMemoryCount * 224f) + (viewModel.readTimeReaction3 + viewModel.errorReactionCount * 224f))
        return 1f - (v / (1 + v))
    }

    override fun focusProgress(): Float {
        // Example: `speedTargetAvr` = 400 with no other input gives v = 0.2 and a result of about
        // 0.833.
        val v = 0.0005f * (viewModel.speedTargetAvr + viewModel.errorTargetCount * 156f + (viewModel.speedReaction / 70f + viewModel.errorReactionCount * 34f))
        return 1f - (v / (1 + v))
    }

    fun areAnimationsEnabled(): Boolean {
        // A missing setting counts as 1, so only an explicit scale of 0 reports animations as
        // disabled.
        val scale = Settings.Global.getFloat(view?.context?.contentResolver,
            Settings.Global.TRANSITION_ANIMATION_SCALE, 1f)
        return scale != 0f
    }

    private fun afterMessage() {
        // Replays messages 1 up to the current step instantly, without the typing indicator or
        // delays, and rebuilds the chat after recreation. Step 0 shows nothing.
        when (viewModel.step) {
            1 -> {
                showMsg1()
            }
            2 -> {
                showMsg1()
                showMsg2()
            }
            3 -> {
                showMsg1()
                showMsg2()
                showMsg3()
            }
            4 -> {
                showMsg1()
                showMsg2()
                showMsg3()
                showMsg4()
            }
            5 -> {
                showMsg1()
                showMsg2()
                showMsg3()
                showMsg4()
                showMsg5()
                view?.btnEnable()
            }
        }
    }

    override fun next() {
        // The screen is saved before the delayed UI work, so recreation during the delay lands on
        // the study screen through `afterScreen`.
        setScreen(1)
        // This coroutine is not stored in `job`, so `destroyJob` does not cancel it.
        GlobalScope.launch {
            delay(280)
            withContext(Dispatchers.Main) {
                showMsgMy()
            }
            delay(1000)
            withContext(Dispatchers.Main) {
                view?.gotoStudy()
            }
            withContext(Dispatchers.Main) {
                view?.btnEnable(false)
            }
        }
    }

    override fun disconnect() {
        // Tears down the billing client that `bind` attached to the activity lifecycle.
        viewModel.billingClientLifecycle.destroy()
    }

    override fun destroyJob() {
        // Stops only the intro. Steps already recorded stay in the view model.
        job?.cancel()
    }

    internal fun showMsgMy() {
        // "hh" is the 12-hour clock with no AM/PM marker, so 14:05 shows as 02:05.
        val time = Date().dateToString("hh:mm")
        // The text falls back to empty when the view or its context is gone, and `addMessage` on a
        // null view is then skipped.
        val text = view?.context?.getString(R.string.my_msg) ?: ""
        // `MY` marks the user's own reply. `showMsg1` to `showMsg5` send bot messages typed
        // `REFLEX`.
        view?.addMessage(Msg(text, time, TypeMessage.MY))
    }

    internal fun showMsg5() {
        val time = Date().dateToString("hh:mm")
        val text = view?.context?.getString(R.string.bot_msg_5) ?: ""
        view?.addMessage(Msg(text, time, TypeMessage.REFLEX))
    }

    internal fun showMsg4() {
        val time = Date().dateToString("hh:mm")
        val text = view?.context?.getString(R.string.bot_msg_4) ?: ""
        view?.addMessage(Msg(text, time, TypeMessage.REFLEX))
    }

    internal fun showMsg3() {
        val time = Date().dateToString("hh:mm")
        val text = view?.context?.getString(R.string.bot_msg_3) ?: ""
        view?.addMessage(Msg(text, time, TypeMessage.REFLEX))
    }

    internal fun showMsg2() {
        val time = Date().dateToString("hh:mm")
        val text = view?.context?.getString(R.string.bot_msg_2) ?: ""
        view?.addMessage(Msg(text, time, TypeMessage.REFLEX))
    }

    internal fun showMsg1() {
        val time = Date().dateToString("hh:mm")
        val text = view?.context?.getString(R.string.bot_msg_1) ?: ""
        view?.addMessage(Msg(text, time, TypeMessage.REFLEX))
    }

    private fun Date.dateToString(format: String): String {
        // A new formatter is built on each call, so no `SimpleDateFormat` instance is shared
        // between threads.
        return SimpleDateFormat(format, Locale.getDefault()).format(this)
    }

    override val reviewManager: ReviewManager?
        get() = viewModel.manager

    override val reviewInfo: ReviewInfo?
        get() = viewModel.reviewInfo
}
