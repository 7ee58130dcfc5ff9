/*
 * Robolectric tests that open the Ex18 and Ex19 screens as the exercise list does, with ids 17 and
 * 18, and drive them through Compose accessibility nodes, raw touch events or direct view-model
 * calls. They check what reaches FinishGameActivity and what is saved in the caches. Ex18 is
 * driven with frames, which moves the clock in 16 ms steps, because idleFor never returns while
 * its animation keeps a frame due. Ex19 uses idle, and speechReady completes the TextToSpeech
 * start-up through Robolectric's shadow. All helpers share the main looper's clock, so the order
 * of clicks and waits decides what the screen has done before each assertion.
 */
package brain.reaction.puzzle.compose

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.speech.tts.TextToSpeech
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import brain.reaction.puzzle.R
import brain.reaction.puzzle.compose.Screens.click
import brain.reaction.puzzle.compose.Screens.finished
import brain.reaction.puzzle.compose.Screens.frames
import brain.reaction.puzzle.compose.Screens.idle
import brain.reaction.puzzle.compose.Screens.open
import brain.reaction.puzzle.compose.Screens.root
import brain.reaction.puzzle.compose.Screens.texts
import brain.reaction.puzzle.packEx18.gameplay.LabelDot
import brain.reaction.puzzle.packEx18.gameplay.LevelState
import brain.reaction.puzzle.packEx18.models.Ex18ViewModel
import brain.reaction.puzzle.packEx18.views.Ex18Activity
import brain.reaction.puzzle.packEx19.models.Ex19ViewModel
import brain.reaction.puzzle.packEx19.models.NBackElement
import brain.reaction.puzzle.packEx19.views.Ex19Activity
import brain.reaction.puzzle.packMain.models.OpenExercises
import brain.reaction.puzzle.utils.Cache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import kotlin.math.hypot

@RunWith(RobolectricTestRunner::class)
class Ex18Ex19ScreenTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Reads from the activity's own ViewModelStore, so a view model the screen already holds under
     * the default key is returned rather than a new one, and the test sees and changes its live
     * state.
     */
    private inline fun <reified T : ViewModel> ComponentActivity.vm() = ViewModelProvider(this)[T::class.java]

    /**
     * Runs before each test, ahead of any screen being opened.
     */
    @Before fun afterEarlierTests() = brain.reaction.puzzle.notes.Screen.freshApp()

    /** A finger down at [x0],[y0], moved in steps to [x1],[y1] and lifted. */
    private fun drag(a: ComponentActivity, x0: Float, y0: Float, x1: Float, y1: Float) {
        // One down time is shared by every event, which makes them a single gesture; each event
        // gets its own event time.
        val t = SystemClock.uptimeMillis()
        // Positions are interpolated linearly by f: 0 gives the start, 0.5 the midpoint, 1 the
        // end.
        fun send(action: Int, f: Float) =
            a.root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x0 + (x1 - x0) * f, y0 + (y1 - y0) * f, 0))
        send(MotionEvent.ACTION_DOWN, 0f)
        (1..10).forEach { send(MotionEvent.ACTION_MOVE, it / 10f); frames(16) }
        send(MotionEvent.ACTION_UP, 1f)
    }

    /** Ex18 as the list opens it, once its saved state has been read. */
    private fun ex18() = Screens.control(Ex18Activity::class.java, 17).also { idle(300) }

    @Test fun ex18DragCapturesANeutralDotAndAWonLevelIsSavedAndOpensTheResults() {
        val screen = ex18()
        val a = screen.get()
        // No settling, since idle's idleFor would not return on this animated screen.
        assertTrue(click(a.root, a.getString(R.string.start), settle = false))
        val vm = a.vm<Ex18ViewModel>()
        // Polls in 16 ms frames for up to 5 s until the battlefield exists.
        assertTrue(frames(5_000) { vm.battlefield.value != null })
        // The battlefield starts below the description.
        val top = Rect().also { r -> Screens.nodes(a.root).last { it.info.text?.toString() == a.getString(R.string.text_full_ex18) }.info.getBoundsInScreen(r) }.bottom
        // Dot coordinates are relative to the battlefield, so the drag adds top to each y.
        val dots = vm.battlefield.value!!.dots
        val my = dots.first { it.labelDot == LabelDot.MY }
        // Picks the wild dot nearest by straight-line distance; minBy throws if there is none.
        val wild = dots.filter { it.labelDot == LabelDot.WILD }.minBy { hypot(it.x - my.x, it.y - my.y) }
        drag(a, my.x, my.y + top, wild.x, wild.y + top)
        // Polls the same dot object, so this passes only if its label is changed on that instance.
        assertTrue(frames(30_000) { wild.labelDot == LabelDot.MY })
        // With no other side left on the field, the level is won.
        vm.battlefield.value = vm.battlefield.value!!.copy(dots = dots.filter { it.labelDot == LabelDot.MY })
        // Waits up to 10 s for the won screen to close itself.
        assertTrue(frames(10_000) { a.isFinishing })
        val result = finished(a)
        assertEquals(17, result.getIntExtra("idEx", -1))
        assertEquals(0, result.getIntExtra("count_err_key", -1))
        val cache = Cache(LevelState::class.java, app)
        // The level is polled because it may be written after the screen finishes.
        assertTrue(frames(5_000) { cache.getCache()?.level == 2 })
        // Expected coins after this win are 348.
        assertEquals(100L + 2 * 124, cache.getCache()!!.coins)
        // Closed, so that no frame of its endless hint is left pending for the next test.
        screen.destroy()
        // Runs frames until the main looper has nothing queued, for at most 2 s.
        frames(2_000) { shadowOf(Looper.getMainLooper()).isIdle }
    }

    /** Whether [a] shows all of [wanted] within 10 s of its clock. */
    private fun shows(a: ComponentActivity, wanted: List<String>) = (0..100).any { texts(a.root).containsAll(wanted) || run { idle(100); false } }

    @Test fun ex18ShopPurchaseIsShownAndReadBackOnTheNextOpen() {
        // Seeded before the screen opens, so the shop starts with 500 coins.
        Cache(LevelState::class.java, app).sava(LevelState(coins = 500))
        val a = ex18().get()
        // shows polls up to 101 times with 100 ms idles, about 10 s.
        assertTrue(shows(a, listOf("${a.getString(R.string.start_units)}: 18", "70")))
        // The last of the three 70-coin buttons buys a starting unit.
        assertTrue(click(a.root, "70"))
        // 430 is the seeded 500 less the 70 spent.
        val bought = listOf("${a.getString(R.string.start_units)}: 19", "165", "1 · 430")
        assertTrue(shows(a, bought))
        // The second ex18() builds a fresh screen, which must read the purchase back from saved
        // state.
        a.finish()
        assertTrue(shows(ex18().get(), bought))
    }

    /**
     * Takes the latest TextToSpeech instance and reports a successful init on it; it must run
     * after the screen has made its own instance.
     */
    private fun speechReady() =
        ShadowTextToSpeech.getLastTextToSpeechInstance().also { shadowOf(it).onInitListener.onInit(TextToSpeech.SUCCESS) }

    @Test fun ex19AnsweredRunRaisesNAndOpensTheResults() {
        val a = open(Ex19Activity::class.java, 18)
        val vm = a.vm<Ex19ViewModel>()
        // Called after open so that the screen's TextToSpeech already exists.
        speechReady()
        assertTrue(click(a.root, a.getString(R.string.start)))
        // Each new step is answered as its N-back match asks.
        val seen = mutableListOf<NBackElement>()
        // At most 70 polls, each after 1 s of clock.
        repeat(70) {
            if (a.isFinishing) return@repeat
            idle(1000)
            val e = vm.nBack.value ?: return@repeat
            // The same object as last time means no new step yet; only a new instance is recorded.
            if (seen.lastOrNull() === e) return@repeat
            seen += e
            // With N = 2 and five seen steps this is index 2, the step two before e; during the
            // first N steps getOrNull gives null and nothing is answered.
            val back = seen.getOrNull(seen.size - 1 - vm.nBackCoefficient.value!!) ?: return@repeat
            // Unsettled clicks keep the 1 s polling pace steady.
            if (back.letter == e.letter) click(a.root, a.getString(R.string.sound), settle = false)
            if (back.position == e.position) click(a.root, a.getString(R.string.position), settle = false)
        }
        assertEquals(0, vm.getCountErrors())
        // The test expects the saved N to be 2 after an error-free run.
        assertEquals(2, OpenExercises(app).nBack)
        val result = finished(a)
        assertEquals(18, result.getIntExtra("idEx", -1))
        // The test expects two rounds for each step it saw.
        assertEquals(seen.size * 2, (result.getSerializableExtra("rounds_key") as Array<*>).size)
    }

    @Test fun ex19LeftScreenHoldsTheTimerAndSpeaksNoMoreUntilItComesBack() {
        // The controller is kept so the screen can be paused and resumed.
        val screen = Screens.control(Ex19Activity::class.java, 18)
        val vm = screen.get().vm<Ex19ViewModel>()
        val tts = shadowOf(speechReady())
        assertTrue(click(screen.get().root, screen.get().getString(R.string.start)))
        idle(5_000)
        screen.pause()
        // Snapshot of the countdown and the number of texts spoken at the moment of pausing.
        val (timer, spoken) = vm.timer.value to tts.spokenTextList.size
        idle(10_000)
        // After 10 s paused, neither may have moved.
        assertEquals(timer to spoken, vm.timer.value to tts.spokenTextList.size)
        screen.resume()
        idle(5_000)
        // After resuming, the timer must have counted down further and new speech must have been
        // spoken.
        assertTrue(vm.timer.value!! < timer!! && tts.spokenTextList.size > spoken)
    }
}
