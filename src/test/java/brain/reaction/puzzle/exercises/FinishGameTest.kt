/*
 * Builds FinishGameActivity from its newInstance intent with fabricated rounds and checks the
 * shown texts, the saved statistics and what OpenExercises unlocks. finish waits with real sleeps
 * because the limits are read off the main thread before the screen is filled. The last test
 * depends on its order of calls: a first run is saved, then later runs are compared against it.
 */
package brain.reaction.puzzle.exercises

import android.os.Looper
import android.widget.TextView
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packFinish.models.Round
import brain.reaction.puzzle.packFinish.views.FinishGameActivity
import brain.reaction.puzzle.packMain.models.MainSingle
import brain.reaction.puzzle.packMain.models.OpenExercises
import brain.reaction.puzzle.packMain.models.TwoSeries
import brain.reaction.puzzle.utils.Cache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The result screen as an exercise opens it: what it shows, saves and unlocks.
 */
@RunWith(RobolectricTestRunner::class)
class FinishGameTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Shows [count] rounds of [ms] each with [errors] errors for exercise [id]; returns the sub text. */
    private fun finish(id: Int, ms: Long, count: Int = 5, errors: Int = 0): FinishGameActivity {
        // Each round lasts exactly ms, so the expected average is ms.
        val rounds = List(count) { Round(createTime = 0, finish = true, timeStartMillis = 1_000, timeStopMillis = 1_000 + ms) }
        val a = Robolectric.buildActivity(FinishGameActivity::class.java,
            FinishGameActivity.newInstance(app, rounds, id, errors)).setup().get()
        // The presenter reads the limits off the main thread, then fills the screen on it.
        val text = a.findViewById<TextView>(R.id.textAvrTime)!!
        // Up to 200 polls of 10 ms real sleep and a looper idle; once the text is filled, the
        // remaining passes do nothing.
        repeat(200) { if (text.text.isNullOrEmpty()) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        return a
    }

    private fun FinishGameActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun passSavesTheStatisticsAndUnlocksTheNextExercise() {
        // Exercise 8 starts locked.
        assertFalse(OpenExercises(app).check(8))
        val a = finish(7, 100)

        assertEquals("100", a.text(R.id.textAvrTime))
        assertEquals("0%", a.text(R.id.textErrors))
        assertEquals(app.getString(R.string.text_win), a.text(R.id.textResult))
        assertEquals(app.getString(R.string.have_good_first_time), a.text(R.id.textSubSmiley))
        // Exactly one statistics entry is expected, for id 7 with 100 ms.
        val stats = Cache(MainSingle.Data::class.java, app).getCache()!!.lst.single()
        assertEquals(7, stats.id)
        assertEquals(100L, stats.time)
        assertEquals(7, Cache(TwoSeries::class.java, app).getCache()!!.one!!.id)
        assertTrue(OpenExercises(app).check(8))
    }

    @Test
    fun failLeavesTheNextExerciseLocked() {
        val a = finish(8, 100, count = 2, errors = 2)

        // Two rounds with two errors are expected to show as 50%.
        assertEquals("50%", a.text(R.id.textErrors))
        assertEquals(app.getString(R.string.test_failed), a.text(R.id.textResult))
        assertEquals(app.getString(R.string.text_manyMistakes), a.text(R.id.textSubSmiley))
        assertFalse(OpenExercises(app).check(9))
    }

    @Test
    fun aFasterRunReadsImprovedAndASlowerOneWorsened() {
        // Saves a first run of 200 ms to compare against.
        finish(7, 200)
        // The expected strings have "_" replaced by 16 spaces.
        val spaces = " ".repeat(16)
        assertEquals(app.getString(R.string.text_ResultImproved).replace("_", spaces), finish(7, 100).text(R.id.textSubSmiley))
        // 150 ms reads as worsened: it is slower than the 100 ms just saved, though faster than
        // the first 200 ms.
        assertEquals(app.getString(R.string.text_resultWorsened).replace("_", spaces), finish(7, 150).text(R.id.textSubSmiley))
    }
}
