/*
 * Robolectric tests that write a training history into the app's cache and then check what the
 * statistics tab, calendar tab, achievements screen and exercises-and-results picker derive from
 * it. Each test writes a CollectionsTrains through Cache.sava, usually via store(), then opens a
 * tab or activity, or builds a view model directly. Screen.idle waits on a condition before each
 * assertion, so values are read only once the view model or Compose screen has produced them.
 * Month navigation is driven through btnLeft, and the expected titles, counts and shares are
 * worked from the seeded timestamps.
 */
package brain.reaction.puzzle.stats

import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import brain.reaction.puzzle.R
import brain.reaction.puzzle.notes.Screen
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import brain.reaction.puzzle.packMain.compose.CalendarCard
import brain.reaction.puzzle.packMain.models.AchievementUtils
import brain.reaction.puzzle.packMain.models.CalendarViewModel
import brain.reaction.puzzle.packMain.models.CollectionsTrains
import brain.reaction.puzzle.packMain.models.ExAndResViewModel
import brain.reaction.puzzle.packMain.models.MainSingle
import brain.reaction.puzzle.packMain.models.PlayTrain
import brain.reaction.puzzle.packMain.models.SelectParams
import brain.reaction.puzzle.packMain.models.StatisticsViewModel
import brain.reaction.puzzle.packMain.models.TwoSeries
import brain.reaction.puzzle.packMain.ui.theme.emojiGreen
import brain.reaction.puzzle.packMain.ui.theme.emojiRed
import brain.reaction.puzzle.packMain.views.AchievementsActivity
import brain.reaction.puzzle.packMain.views.ExAndResActivity
import brain.reaction.puzzle.utils.Cache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** The statistics and calendar tabs, the achievements screen and the exercises-and-results picker. */
@RunWith(RobolectricTestRunner::class)
class StatsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set two minutes back so that series(now + 60_000) still puts both of its trains before the
     * real current time.
     */
    private val now = System.currentTimeMillis() - 120_000

    /**
     * Calendar months are zero-based, so at(2024, 0, 1) is 1 January 2024; noon in the default
     * time zone keeps the stamp on that day.
     */
    private fun at(y: Int, m: Int, d: Int) = Calendar.getInstance().apply { set(y, m, d, 12, 0, 0) }.timeInMillis
    /**
     * Builds one series of two trains that share one emoji: exercise ex1 a minute before t, then
     * exercise ex2 at t.
     */
    private fun series(t: Long, ex1: Int = 0, ex2: Int = 1, emoji: Int = 0) = TwoSeries(
        PlayTrain(ex1, 1, 500, MainSingle.Stats(ex1, 100, 500, 5.0), t - 60_000, emoji),
        PlayTrain(ex2, 0, 600, MainSingle.Stats(ex2, 100, 600, 0.0), t, emoji)
    )

    /** Three days in a row in January 2024, then two series today: one all-best (0), one all-worst (4). */
    @Before
    fun freshApp() = Screen.freshApp()

    /**
     * Ten trains in all: eight carry emoji 0 (the three January series plus today's first) and two
     * carry emoji 4. By exercise: 0 appears four times, 1 three times, 2 twice and 3 once.
     */
    private fun store() = Cache(CollectionsTrains::class.java, app).sava(CollectionsTrains(listOf(
        series(at(2024, 0, 1)), series(at(2024, 0, 2)), series(at(2024, 0, 3), 2, 3),
        series(now, emoji = 0), series(now + 60_000, 0, 2, emoji = 4))))

    @Test
    fun statisticsTabLoadsTheMonthAndGatesStability() {
        store()
        val vm = ViewModelProvider(Screen.tab(R.id.statistics))[StatisticsViewModel::class.java]
        Screen.idle { vm.loadedUi.value == true }
        assertEquals(3, vm.countDaysInAll.value)                          // the longest run ever
        assertEquals(1, vm.countDaysInLastWeek.value)                     // today only
        // Two series this month give 2 × 2 = 4 trains.
        assertEquals(4, vm.countTrainCenterChart.value)                   // two series this month
        assertEquals(mapOf(0 to 2, 1 to 0, 2 to 0, 3 to 0, 4 to 2), vm.countTrainEmojiChart.value)
        assertEquals(25f, vm.countTrainPercentChart.value!![0])
        // This month's trains are exercises 0 and 1 from one series and 0 and 2 from the other, so
        // exercise 0 counts 2.
        assertEquals(listOf(MainSingle.getExerciseById(0) to 2, MainSingle.getExerciseById(1) to 1,
            MainSingle.getExerciseById(2) to 1), vm.allExercisesCompleted.value)
        // take(3).size is 3 only if the list holds at least three entries.
        assertEquals(3, vm.achievements.value!!.take(3).size)
        assertFalse(vm.premium.value!!)                                    // unpaid: stability stays hidden
        assertEquals(StatisticsViewModel.CHART_LINE_EMPTY.toInt(), vm.stabilityVal.value)
        vm.btnLeft()                                                       // back to January 2024
        // January 2024 holds three series, so the count becomes 3 × 2 = 6.
        Screen.idle { vm.countTrainCenterChart.value == 6 }
        assertEquals("January 2024", vm.titleDate.value)
        // No month before January 2024 has data, so moving further left is expected to be off.
        assertEquals(false, vm.enableLeft.value)
    }

    @Test
    fun weekdayBarsFollowTheLocalesFirstDay() {
        store()
        val vm = StatisticsViewModel(app)
        Screen.idle { vm.valuesChartBar.value != null }
        val cal = Calendar.getInstance().apply { timeInMillis = now + 60_000 }
        // Offset of today from the locale's first weekday, e.g. Monday first (2) and Wednesday (4)
        // gives (4 - 2 + 7) % 7 = 2.
        val index = (cal[Calendar.DAY_OF_WEEK] - cal.firstDayOfWeek + 7) % 7   // as BarChartCard labels the days
        val bars = vm.valuesChartBar.value!!
        assertEquals(2f, bars[index].first)                               // 4 minus the mean of 0 and 4
        assertEquals(6, bars.count { it.first == -1f })                    // the other days: no data
    }

    @Test
    fun chartLineShowsTheMonthsLatestFourteenDays() {
        val c = Calendar.getInstance()
        // Fifteen series, one on each of days 1 to 15 of the current month.
        Cache(CollectionsTrains::class.java, app).sava(CollectionsTrains((1..15).map { series(at(c[Calendar.YEAR], c[Calendar.MONTH], it)) }))
        val vm = StatisticsViewModel(app)
        Screen.idle { vm.valuesChartLine.value != null }
        // The first value of each point is the day of month; day 1 drops out, leaving the newest
        // fourteen days, 2 to 15.
        assertEquals((2L..15L).toList(), vm.valuesChartLine.value!!.map { it.first })
    }

    @Test
    fun calendarTabDrawsTodaysEmojiSharesAndFiltersByEmoji() {
        store()
        val tab = Screen.tab(R.id.calendar)
        val vm = ViewModelProvider(tab)[CalendarViewModel::class.java]
        Screen.idle { vm.loadedUi.value == true }
        val day = Calendar.getInstance()[Calendar.DAY_OF_MONTH]
        // Today's entry; January's days are outside the shown month.
        val shares = vm.calendarDays.value!!.single { it.first == day }.second
        assertEquals(listOf(25f, 0f, 0f, 0f, 25f), shares.map { it.first })
        assertEquals(emojiGreen, shares[0].second)
        assertEquals(emojiRed, shares[4].second)
        vm.setOnSelectEmoji(4)                                             // what the emoji filter's result does
        // Only today's second series carries emoji 4, so filtering leaves today alone and its
        // share for emoji 4 rises to 50.
        Screen.idle { vm.calendarDays.value!!.single().second[4].first == 50f }
        // That one series holds two trains.
        assertEquals(2, vm.countTrainCenterChart.value)
        assertEquals(listOf(day), vm.calendarDays.value!!.map { it.first })
        assertEquals(listOf(0f, 0f, 0f, 0f, 50f), vm.calendarDays.value!!.single().second.map { it.first })
    }

    @Test
    fun calendarCardPadsTheShownMonthWithTheDaysBeforeIt() {
        val a = Robolectric.buildActivity(androidx.activity.ComponentActivity::class.java).setup().get()
        a.setContent { CalendarCard(timeMillis = mutableStateOf(at(2024, 2, 15))) }   // March 2024 starts on a Friday
        // "31" is the month's last cell, so its presence means the whole grid has been drawn.
        Screen.idle { Screen.texts().contains("31") }
        val cells = Screen.texts().drop(7)                                  // after the weekday names
        // 25 February 2024 is a Sunday, so the first row runs Sunday to Saturday and ends on 2
        // March.
        assertEquals(listOf("25", "26", "27", "28", "29", "1", "2"), cells.take(7))
    }

    @Test
    fun achievementsScreenShowsTilesAndOpensTheirDialog() {
        val a = Robolectric.buildActivity(AchievementsActivity::class.java, AchievementsActivity.newInstance(app)).setup().get()
        // The first tile's title, resolved from its string resource, is what the test waits for
        // and clicks.
        val first = app.getString(AchievementUtils().getList(app).first().name)
        Screen.idle { Screen.texts().contains(first) }
        assertTrue(Screen.texts().contains(app.getString(R.string.achievements)))
        Screen.click(first)
        // Clicking a tile is expected to show a dialog.
        Screen.idle { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertNotNull(ShadowDialog.getLatestDialog())
        a.finish()
    }

    @Test
    fun pickerCountsSortsAndReturnsTheChosenItem() {
        store()
        val a = Robolectric.buildActivity(ExAndResActivity::class.java, ExAndResActivity.newInstance(app)).setup().get()
        val vm = ViewModelProvider(a)[ExAndResViewModel::class.java]
        Screen.idle { vm.exercises.value != null }
        // Counts across the whole history, not only this month: emoji 0 has 8 trains and emoji 4
        // has 2.
        assertEquals(listOf(8, 0, 0, 0, 2), vm.emojis.value!!.map { it.second })
        vm.sortByQuantity()
        // Exercise counts 4, 3, 2 and 1 give the order 0, 1, 2, 3.
        assertEquals(listOf(0, 1, 2, 3), vm.exercises.value!!.take(4).map { it.first.id })
        assertEquals(listOf(0, 4), vm.emojis.value!!.take(2).map { it.first })
        vm.sortAlphabetically()
        val names = vm.exercises.value!!.map { it.first.name(app) }
        assertEquals(names.sorted(), names)
        vm.sortOff()
        // Turning sorting off brings back emoji id order.
        assertEquals((0..4).toList(), vm.emojis.value!!.map { it.first })
        assertFalse(Screen.texts().contains(app.getString(R.string.all)))    // no "All" rows from the statistics card
        val name = app.getString(MainSingle.getExerciseById(2).nameResId)
        // The item may lie below the visible rows, so it is scrolled into view before the click.
        Screen.scrollTo(name)
        Screen.click(name)
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        // -9 is the default if BACK_ID is missing, so the assertion fails rather than passing on a
        // missing extra.
        assertEquals(2, shadowOf(a).resultIntent.getIntExtra(ExAndResActivity.BACK_ID, -9))
        // The default true means a missing extra would also fail the check.
        assertFalse(shadowOf(a).resultIntent.getBooleanExtra(ExAndResActivity.BACK_ON_EMOJI, true))
        assertTrue(a.isFinishing)
        val stats = StatisticsViewModel(app)                                // the statistics card keeps the choice
        Screen.idle { stats.loadedUi.value == true }
        stats.onSelectParams(2, false)
        // Waits until the choice is stored in SelectParams and the card has counted exercise 2 for
        // this month.
        Screen.idle { Cache(SelectParams::class.java, app).getCache()?.id == 2 && stats.tripleExeCurrent.value?.third == 1 }
        // Exercise 2 appears in one train this month, in the second series of today.
        assertEquals(1, stats.tripleExeCurrent.value!!.third)
        assertFalse(Cache(SelectParams::class.java, app).getCache()!!.type)
    }

    @Test
    fun leftFromAnEmptyCurrentMonthReachesTheNewestMonthWithData() {
        // The history skips the current month and February, so both view models open on an empty
        // month.
        Cache(CollectionsTrains::class.java, app).sava(CollectionsTrains(listOf(series(at(2024, 0, 1)), series(at(2024, 2, 1)))))
        val stats = StatisticsViewModel(app)
        val calendar = CalendarViewModel(app)
        Screen.idle { stats.loadedUi.value == true && calendar.loadedUi.value == true }
        assertEquals(listOf(true, true), listOf(stats.enableLeft.value, calendar.enableLeft.value))
        stats.btnLeft()
        calendar.btnLeft()
        // One left step skips every empty month and lands on March 2024, the newest with data.
        assertEquals(listOf("March 2024", "March 2024"), listOf(stats.titleDate.value, calendar.titleDate.value))
    }

    @Test
    @Config(qualifiers = "h3000dp")                                        // every card on screen
    fun chartOverlaysGoWhenTheMonthHasData() {
        Cache(CollectionsTrains::class.java, app).sava(CollectionsTrains(listOf(series(at(2024, 0, 1)), series(at(2024, 0, 2)))))
        val vm = ViewModelProvider(Screen.tab(R.id.statistics))[StatisticsViewModel::class.java]
        // The second text carries a suffix appended to the string resource, so the comparison
        // needs it exactly as shown on screen.
        val overlays = listOf(app.getString(R.string.to_display_graph), app.getString(R.string.not_enough_data_to_build) + " \uD83D\uDC4B")
        Screen.idle { Screen.texts().containsAll(overlays) }
        // The current month has no trains, so both overlays are shown.
        assertTrue(Screen.texts().containsAll(overlays))                   // nothing this month
        vm.btnLeft()
        // January 2024 has two series, so both overlays must leave the screen.
        Screen.idle { vm.titleDate.value == "January 2024" && Screen.texts().none { it in overlays } }
        assertEquals(emptyList<String>(), Screen.texts().filter { it in overlays })
    }

    @Test
    @Config(qualifiers = "h3000dp")                                        // the card below the calendar on screen
    fun calendarMessageNamesTheShownMonthsAchievements() {
        store()
        // Pairs of time and achievement id; the two stamped now belong to the current month and
        // the third to January 2024.
        val ids = mutableListOf(now to 0, now to 3, at(2024, 0, 3) to 0)        // Newbie and Enthusiast now, Newbie in January
        Cache(AchievementUtils.IdsAchieved::class.java, app).sava(AchievementUtils.IdsAchieved(ids))
        val vm = ViewModelProvider(Screen.tab(R.id.calendar))[CalendarViewModel::class.java]
        val newbie = app.getString(R.string.newbie)
        val names = newbie + ", " + app.getString(R.string.enthusiast)
        Screen.idle { Screen.texts().contains(names) }
        assertTrue(Screen.texts().contains(names))
        // store() has data in January 2024 and none between it and now, so one step left shows
        // January.
        vm.btnLeft()
        Screen.idle { Screen.texts().contains(newbie) }
        assertTrue(Screen.texts().contains(newbie))
        // The joined two-name message must be gone once January is shown.
        assertFalse(Screen.texts().contains(names))
    }
}
