/*
 * Drives the app's activities under Robolectric by taking the intent each screen starts and
 * launching it again by class name. SharedTesting, PolicyAccept and FirstOpen hold the stored
 * progress that the screens read and write, and the tests seed or check them. IO work runs on
 * other threads, so waitFor moves the main looper's clock on in steps with short real sleeps
 * between them until a condition holds. Compose screens are read through accessibility node
 * providers, with each text mapped to the nearest clickable node.
 */
package brain.reaction.puzzle.shell

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityNodeProvider
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import brain.reaction.puzzle.R
import brain.reaction.puzzle.ReflexApp
import brain.reaction.puzzle.packMain.views.MainActivity
import brain.reaction.puzzle.packSplash.models.FirstOpen
import brain.reaction.puzzle.packSplash.models.PolicyAccept
import brain.reaction.puzzle.packSplash.views.SplashActivity
import brain.reaction.puzzle.packSplash.views.TutorialActivity
import brain.reaction.puzzle.packTestResult.views.TestResultActivity
import brain.reaction.puzzle.skillTesting.adapters.MsgAdapter
import brain.reaction.puzzle.skillTesting.models.SharedTesting
import brain.reaction.puzzle.skillTesting.models.TypeMessage
import brain.reaction.puzzle.skillTesting.presenters.ReactionPresenter
import brain.reaction.puzzle.skillTesting.presenters.TargetPresenter
import brain.reaction.puzzle.skillTesting.views.FinishFragment
import brain.reaction.puzzle.skillTesting.views.MemoryFragment
import brain.reaction.puzzle.skillTesting.views.ReactionFragment
import brain.reaction.puzzle.skillTesting.views.TargetFragment
import brain.reaction.puzzle.skillTesting.views.TestingActivity
import brain.reaction.puzzle.subs.presenters.SubsPresenter
import brain.reaction.puzzle.subs.views.SubsActivity
import com.android.billingclient.api.ProductDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The first-run path as the launcher reaches it: policy dialog, router, tutorial, the chat and
 * the three skill tests, the finish, the result screen and the paywall.
 */
@RunWith(RobolectricTestRunner::class)
class ShellTest {

    /**
     * Getters, so each use reads the current test's application and a fresh SharedTesting over it.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val stored get() = SharedTesting(app)

    /**
     * With the default 0 ms it runs only the tasks already due and leaves the clock where it is.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main looper on, [step] ms of its clock at a time, while the app's IO work runs. */
    private fun waitFor(step: Long = 10, done: () -> Boolean) {
        // With the default 10 ms step, 1000 tries cover about 10 s of looper time and about 5 s of
        // real sleep before failing.
        repeat(1000) {
            idle(step)
            if (done()) return
            Thread.sleep(5)
        }
        fail("not reached")
    }

    private fun started(from: Activity): Intent {
        var next: Intent? = null
        // Reading nextStartedActivity removes the intent from Robolectric's queue, so it is kept
        // inside the poll; a second read would return the next intent or null.
        waitFor { shadowOf(from).nextStartedActivity.also { next = it } != null }
        return next!!
    }

    @Suppress("UNCHECKED_CAST")
    private fun <A : Activity> launch(intent: Intent): A =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<A>, intent).setup().get()

    private fun splash() = launch<SplashActivity>(Intent(app, SplashActivity::class.java))

    private fun testing(screen: Int) =
        launch<TestingActivity>(TestingActivity.newInstance(app, screen, 0, 0, 0, 0, 0, 0, 0, 0, 0))

    private fun animationsOff() =
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)

    private inline fun <reified F : Fragment> TestingActivity.shown(): F {
        // The fragment swap commits later on the looper, so the container is polled until it holds
        // the expected type.
        waitFor { supportFragmentManager.findFragmentById(R.id.containerLayout) is F }
        return supportFragmentManager.findFragmentById(R.id.containerLayout) as F
    }

    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()

    private fun Fragment.tap(id: Int) = requireView().findViewById<View>(id).performClick()

    /** Taps the test's button once it shows [text]. */
    private fun Fragment.press(text: Int) {
        // The same button shows Start and then Next, so its text is compared with the resource
        // before tapping.
        waitFor { requireView().findViewById<TextView>(R.id.btnNext).run { isShown && this.text == getString(text) } }
        tap(R.id.btnNext)
    }

    /** Taps Start, then lets the 3-2-1 countdown run until the play view [play] shows. */
    private fun Fragment.start(play: Int) {
        press(R.string.start)
        waitFor { requireView().findViewById<View>(play).visibility == View.VISIBLE }
    }

    @Test
    fun firstLaunchShowsPolicyLinksAndAcceptGoesToTutorial() {
        val splash = splash()
        // The policy dialog appears only after the splash finishes its background check.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.tvMsg2).performClick()
        // The link taps start their view intents at once, so each is read without waiting.
        assertEquals("https://app.example/policy", shadowOf(splash).nextStartedActivity.dataString)
        dialog.findViewById<View>(R.id.tvMsg3).performClick()
        assertEquals("https://app.example/ToS", shadowOf(splash).nextStartedActivity.dataString)

        dialog.findViewById<View>(R.id.btnAccept).performClick()
        assertEquals(TutorialActivity::class.java.name, started(splash).component!!.className)
        // Acceptance is stored in the background, so it is polled.
        waitFor { PolicyAccept(app).accepted() }
    }

    @Test
    fun laterLaunchSkipsDialogAndResumesTestOrOpensMain() {
        // Seeds a returning user: policy accepted, first open past and screen 2 with its scores,
        // which splash passes to TestingActivity as extras.
        PolicyAccept(app).callAccept()
        FirstOpen(app).opened()
        stored.saveScreen(2)
        stored.saveErrorTargetCount(3)
        stored.saveSpeedMemory(900)
        val resume = started(splash())
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(TestingActivity::class.java.name, resume.component!!.className)
        assertEquals(2, resume.getIntExtra("screen", 0))
        assertEquals(3, resume.getIntExtra("errorTargetCount", 0))
        assertEquals(900L, resume.getLongExtra("speedMemory", 0))

        // Once the test is marked done, splash routes to MainActivity.
        stored.setDone(true)
        assertEquals(MainActivity::class.java.name, started(splash()).component!!.className)
    }

    @Test
    fun tutorialWalksThreePagesThenStartsTheTest() {
        val tutorial = launch<TutorialActivity>(TutorialActivity.newInstance(app))
        val next = tutorial.findViewById<TextView>(R.id.btnNext)
        next.performClick()
        // Lets the pager's page change settle before the next tap.
        idle(500)
        next.performClick()
        idle(500)
        assertEquals(2, tutorial.findViewById<ViewPager2>(R.id.viewPager).currentItem)
        // On the third page the button reads all_clear, and the next tap leaves the tutorial.
        assertEquals(app.getString(R.string.all_clear), next.text)
        next.performClick()
        assertEquals(TestingActivity::class.java.name, started(tutorial).component!!.className)
        assertFalse(FirstOpen(app).checkFirst())
    }

    @Test
    fun chatTypesBeforeEachBotMessage() {
        val chat = (testing(0).recyclerView.adapter as MsgAdapter).list
        waitFor { chat.firstOrNull()?.type == TypeMessage.RECORD }
        waitFor { chat.firstOrNull()?.type == TypeMessage.REFLEX }
        val bots = listOf(R.string.bot_msg_1, R.string.bot_msg_2, R.string.bot_msg_3).map { app.getString(it) }
        // The newest message sits first, so the bot texts are reversed; with two shown, the
        // expected list is bot_msg_2 then bot_msg_1.
        assertEquals(bots.take(chat.size).reversed(), chat.map { it.text })
    }

    @Test
    fun chatNextAnswersAndOpensTheFirstTest() {
        animationsOff()
        val activity = testing(0)
        val chat = (activity.recyclerView.adapter as MsgAdapter).list
        idle()
        // With animations off, one idle is enough for the five entries.
        assertEquals(5, chat.size)
        assertTrue(activity.btnNext.isEnabled)
        activity.btnNext.performClick()
        activity.shown<TargetFragment>()
        // The user's answer is added at the head of the list.
        assertEquals(TypeMessage.MY, chat.first().type)
        waitFor { stored.screen == 1 }
    }

    @Test
    fun targetCountsAWrongTapAndStoresTheReaction() {
        animationsOff()
        val activity = testing(1)
        val fragment = activity.shown<TargetFragment>()
        val presenter = fragment.presenter as TargetPresenter
        fragment.start(R.id.vBlock)
        // A tap before the block turns green counts as an error.
        fragment.tap(R.id.vBlock)
        waitFor { stored.errorTargetCount == 1 }

        // 500 ms steps pass the delay before green quickly, within up to 500 s of looper time.
        waitFor(500) { presenter.viewModel.greenOn.value == true }
        fragment.tap(R.id.vBlock)
        fragment.press(R.string.next)
        activity.shown<MemoryFragment>()
        assertEquals(2, stored.screen)
        // Only the one correct tap is recorded as a reaction time.
        assertEquals(1, presenter.viewModel.listRepetitionSpeed.size)
    }

    @Test
    fun memoryHidesNumbersAndTakesTapsInOrder() {
        animationsOff()
        val activity = testing(2)
        val fragment = activity.shown<MemoryFragment>()
        fragment.start(R.id.vGrid)
        // The grid shows four numbers and then hides them all before it takes taps.
        waitFor(100) { fragment.adapter.list.size == 4 && fragment.adapter.list.all { it.hide } }
        // Finds a number's cell by its position in the adapter list, which matches the order of
        // the grid's children.
        fun cell(num: Int) = fragment.vGrid.getChildAt(fragment.adapter.list.indexOfFirst { it.num == num })
            .findViewById<View>(R.id.clickView).performClick().also { idle() }
        // Tapping 2 first is out of order and counts as an error; 1 then 2 completes the grid, so
        // errorMemoryCount ends at 1.
        cell(2)
        cell(1)
        cell(2)
        fragment.press(R.string.next)
        activity.shown<ReactionFragment>()
        assertEquals(1, stored.errorMemoryCount)
        assertTrue(stored.speedMemory > 0)
    }

    @Test
    fun reactionPicksTheSavedImage() {
        animationsOff()
        val activity = testing(3)
        val fragment = activity.shown<ReactionFragment>()
        val presenter = fragment.presenter as ReactionPresenter
        fragment.start(R.id.vBlock)
        fragment.tap(R.id.btnISave)
        idle()
        val buttons = listOf(R.id.btn1, R.id.btn2, R.id.btn3)
        // focus[0] is the index of the right button; (right + 1) % 3 is always another one, so
        // right = 2 taps btn1 as the wrong answer first.
        val right = presenter.viewModel.focus[0]
        fragment.tap(buttons[(right + 1) % 3])
        fragment.tap(buttons[right])
        fragment.press(R.string.next)
        activity.shown<FinishFragment>()
        assertEquals(1, stored.errorReactionCount)
        assertEquals(4, stored.screen)
    }

    @Test
    fun finishStoresTheTestAndOpensTheResult() {
        val activity = testing(4)
        activity.shown<FinishFragment>()
        val result = started(activity)
        assertEquals(TestResultActivity::class.java.name, result.component!!.className)
        // The memory score handed to the result screen is 1.
        assertEquals(1f, result.getFloatExtra(TestResultActivity.MEMORY, 0f))
        assertTrue(stored.check())
        // The testing activity finishes itself after handing off to the result screen.
        assertTrue(activity.isFinishing)
    }

    /** The texts of a Compose window, each with the virtual id of the node that clicks it. */
    private fun nodes(root: View): Map<String, Pair<AccessibilityNodeProvider, Int>> {
        val out = mutableMapOf<String, Pair<AccessibilityNodeProvider, Int>>()
        fun walk(p: AccessibilityNodeProvider, id: Int, node: AccessibilityNodeInfo, clicks: Int) {
            // Each node carries the id of its nearest clickable ancestor or itself, so a text maps
            // to the node that handles the click.
            val click = if (node.isClickable) id else clicks
            (node.text ?: node.contentDescription)?.let { out.putIfAbsent(it.toString(), p to click) }
            for (i in 0 until node.childCount) {
                // The shift keeps the upper 32 bits of the packed child id, where the virtual node
                // id sits.
                val child = (node.getChildId(i) shr 32).toInt()
                p.createAccessibilityNodeInfo(child)?.let { walk(p, child, it, click) }
            }
        }
        fun find(v: View) {
            v.accessibilityNodeProvider?.let { p ->
                val host = AccessibilityNodeProvider.HOST_VIEW_ID
                // The walk starts at the host node of each provider, with the host as the default
                // click target.
                p.createAccessibilityNodeInfo(host)?.let { walk(p, host, it, host) }
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))
        }
        find(root)
        return out
    }

    private fun click(root: View, text: String) {
        // On a miss, the error lists every text found, to show what the screen held.
        val (provider, id) = nodes(root)[text] ?: error("no $text in ${nodes(root).keys}")
        provider.performAction(id, AccessibilityNodeInfo.ACTION_CLICK, null)
        idle(100)
    }

    @Test
    fun resultShowsScoresAndSheetThenOpensPaywall() {
        val result = launch<TestResultActivity>(TestResultActivity.newInstance(app, 0.25f, 0.5f, 0.75f, 1f, 0.5f))
        val root = result.window.decorView
        // The scores count up to their values out of 1000; then their average, the RBS, shows.
        val seen = mutableSetOf<String>()
        // Ten samples 500 ms apart collect the texts seen while the numbers count up.
        repeat(10) { idle(500); seen += nodes(root).keys }
        // The five values scale to 250, 500, 750, 1000 and 500, and their sum, 3000, divided by 5
        // gives the RBS of 600.
        assertTrue(seen.containsAll(listOf("250", "500", "750", "1000", "600")))
        // The button's label is shown in upper case, so the key is upper-cased to match.
        click(root, app.getString(R.string.learn_more).uppercase())
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        assertTrue(app.getString(R.string.how_is_your_rbs_calculated) in nodes(sheet.window!!.decorView))
        click(sheet.window!!.decorView, "") // the close icon, which has no text
        idle(1000)
        assertFalse(sheet.isShowing)

        click(root, app.getString(R.string.see_unlimited_access).uppercase())
        assertEquals(SubsActivity::class.java.name, started(result).component!!.className)

        // A first score equal to its placeholders (50 and a 5% bar) still hands on to the rows below and the RBS.
        val low = launch<TestResultActivity>(TestResultActivity.newInstance(app, 0.05f, 0.5f, 0.75f, 1f, 0.5f))
        seen.clear()
        repeat(10) { idle(500); seen += nodes(low.window.decorView).keys }
        // Reaching 1000 and the learn-more button shows the later rows and the RBS still appeared.
        assertTrue(seen.containsAll(listOf("1000", app.getString(R.string.learn_more).uppercase())))
    }

    /**
     * Builds ProductDetails through its private String constructor from JSON carrying one monthly
     * price phase, with no store involved.
     */
    private fun plan(id: String, micros: Long, price: String) = ProductDetails::class.java
        .getDeclaredConstructor(String::class.java).apply { isAccessible = true }
        .newInstance(
            """{"productId":"$id","type":"subs","title":"t","name":"n","description":"d",
            "subscriptionOfferDetails":[{"basePlanId":"b","offerIdToken":"token-$id","offerTags":[],
            "pricingPhases":[{"priceAmountMicros":$micros,"priceCurrencyCode":"USD","formattedPrice":"$price",
            "billingPeriod":"P1M","recurrenceMode":1,"billingCycleCount":0}]}]}"""
        )

    @Test
    fun paywallShowsPlansAndSavingStaysUnpaidAndCloses() {
        val subs = launch<SubsActivity>(SubsActivity.newInstance(app))
        idle(300)
        // The paywall pager holds three pages.
        assertEquals(3, subs.findViewById<ViewPager2>(R.id.recyclerView).adapter!!.itemCount)
        subs.findViewById<ViewPager2>(R.id.recyclerView).currentItem = 2
        idle(500)
        val dot = subs.findViewById<ImageView>(R.id.indicator3).drawable
        // Moving to the third page turns the third dot blue.
        assertEquals(R.drawable.ic_circle_step_blue, shadowOf(dot).createdFromResId)
        subs.tap(R.id.cmv2)
        assertTrue(subs.findViewById<RadioButton>(R.id.radioButton2).isChecked)
        subs.tap(R.id.cmv1)

        (app as ReflexApp).billingClientLifecycle.skusWithSkuDetails.value =
            mapOf("sub_m" to plan("sub_m", 5_000_000, "$5.00"), "sub_y_nofree" to plan("sub_y_nofree", 45_000_000, "$45.00"))
        idle()
        assertEquals("$5.00", subs.findViewById<TextView>(R.id.tvMPrice).text)
        assertEquals("$45.00", subs.findViewById<TextView>(R.id.tvYPrice).text)
        assertTrue(subs.findViewById<TextView>(R.id.textCheaper).text.contains("25%"))

        subs.tap(R.id.btnStart)
        idle()
        // Start records a buy event, but no purchase comes back, so the screen stays open.
        assertNotNull((subs.presenter as SubsPresenter).viewModel.buyEvent.value)
        assertFalse(subs.isFinishing)
        subs.tap(R.id.btnClose)
        // Without the finish flag, close opens MainActivity.
        assertEquals(MainActivity::class.java.name, started(subs).component!!.className)

        // With finish = true, close only ends the activity and starts nothing.
        val again = launch<SubsActivity>(SubsActivity.newInstance(app, finish = true))
        again.tap(R.id.btnClose)
        assertTrue(again.isFinishing)
        assertNull(shadowOf(again).nextStartedActivity)
    }
}
