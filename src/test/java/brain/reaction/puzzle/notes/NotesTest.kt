/*
 * Covers the notes tab, the card's edit action, the note editor, series details, search and search
 * results. The data comes from Cache entries written first, and screens are driven through the
 * helpers on Screen. series() builds a TwoSeries of two plays one minute apart. store() saves
 * three series across 30 January and 3 February 2024, plus a note for the first series. Tests then
 * read view model LiveData, started intents and the Cache.
 */
package brain.reaction.puzzle.notes

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.activity.result.contract.ActivityResultContracts
import brain.reaction.puzzle.packMain.compose.popupMenuTask
import brain.reaction.puzzle.packMain.fragments.NotesFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import brain.reaction.puzzle.packMain.models.CollectionsTrains
import brain.reaction.puzzle.packMain.models.MainSingle
import brain.reaction.puzzle.packMain.models.NoteText
import brain.reaction.puzzle.packMain.models.NotesTextCollection
import brain.reaction.puzzle.packMain.models.NotesViewModel
import brain.reaction.puzzle.packMain.models.PlayTrain
import brain.reaction.puzzle.packMain.models.SearchResultsViewModel
import brain.reaction.puzzle.packMain.models.SearchViewModel
import brain.reaction.puzzle.packMain.models.TypeBlock
import brain.reaction.puzzle.packMain.models.TwoSeries
import brain.reaction.puzzle.packMain.views.NoteDetailsActivity
import brain.reaction.puzzle.packMain.views.SearchActivity
import brain.reaction.puzzle.packMain.views.SearchResultsActivity
import brain.reaction.puzzle.packMain.views.TextNoteActivity
import brain.reaction.puzzle.utils.Cache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** The notes tab, the card menu, the note editor, series details, search and its results. */
@RunWith(RobolectricTestRunner::class)
class NotesTest {
    /**
     * A getter, so each use fetches the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshApp() = Screen.freshApp()

    /**
     * Calendar months start at 0, so (2024, 0, 30) is 30 January and (2024, 1, 3) is 3 February,
     * at noon. Milliseconds stay as the clock had them.
     */
    private fun at(y: Int, m: Int, d: Int) = Calendar.getInstance().apply { set(y, m, d, 12, 0, 0) }.timeInMillis
    /**
     * The first play comes 60 s before t and the second at t. Both carry the same emoji.
     */
    private fun series(t: Long, ex1: Int = 0, ex2: Int = 1, emoji: Int = 0) = TwoSeries(
        PlayTrain(ex1, 1, 500, MainSingle.Stats(ex1, 100, 500, 5.0), t - 60_000, emoji),
        PlayTrain(ex2, 0, 600, MainSingle.Stats(ex2, 100, 600, 0.0), t, emoji)
    )

    /** Jan 30 and Feb 3 (one month header between them, three days missed) and a second series on Feb 3. */
    private fun store(): List<TwoSeries> {
        // The third series lands an hour later on 3 February, with exercises 2 and 3.
        val list = listOf(series(at(2024, 0, 30)), series(at(2024, 1, 3), emoji = 4), series(at(2024, 1, 3) + 3_600_000, 2, 3))
        Cache(CollectionsTrains::class.java, app).sava(CollectionsTrains(list))
        // The note is keyed by the first series' id.
        Cache(NotesTextCollection::class.java, app).sava(NotesTextCollection(mutableMapOf(list[0].seriesId to NoteText("Morning", "calm"))))
        return list
    }

    @Test
    fun notesTabGroupsByDayNewestFirst() {
        store()
        val tab = Screen.tab(brain.reaction.puzzle.R.id.notes) as NotesFragment
        val vm = ViewModelProvider(tab)[NotesViewModel::class.java]
        Screen.idle { vm.trainData.value != null && Screen.texts().contains("Morning") }
        val blocks = vm.trainData.value!!
        // Newest first: the 3 February entry with its two series, three missed days (31 January to
        // 2 February), the month header, then 30 January. The month positions are 0 and 2, and the
        // toolbar shows the newest month.
        assertEquals(listOf(TypeBlock.Note, TypeBlock.MissedDays, TypeBlock.TextMonth, TypeBlock.Note), blocks.map { it.type })
        assertEquals(2, blocks[0].day.size)
        assertEquals(3L, blocks[1].missedDays)
        assertEquals(listOf(0, 2), vm.monthPosition.value)
        assertEquals("February 2024", vm.toolbarDate.value)
    }

    @Test
    fun editStoresTheSeriesForNoteDetails() {
        val ts = store()[0]
        val host = Screen.tab(brain.reaction.puzzle.R.id.notes).requireActivity()
        // A no-op launcher with the key "edit", registered on the host's own registry.
        val launcher = host.activityResultRegistry.register("edit", ActivityResultContracts.StartActivityForResult()) {}
        // popupMenuTask runs on an IO coroutine, so the test polls for what it starts.
        CoroutineScope(Dispatchers.IO).launch { popupMenuTask(host, ts, launcher) }   // as the card's "Edit" runs it
        val started = mutableListOf<String?>()
        Screen.idle {
            // Drains every started-for-result intent on each poll, since other launches may come
            // first.
            generateSequence { shadowOf(host).nextStartedActivityForResult }.mapTo(started) { it.intent.component?.className }
            NoteDetailsActivity::class.java.name in started
        }
        // The chosen series is stored under CACHED_DETAILS, the entry NoteDetailsActivity reads.
        assertEquals(ts, Cache(TwoSeries::class.java, app, NoteDetailsActivity.CACHED_DETAILS).getCache())
        assertTrue(started.toString(), NoteDetailsActivity::class.java.name in started)
    }

    @Test
    fun noteEditorSavesAndRemovesTheNote() {
        val id = store()[1].seriesId
        // Opens the editor on the second stored series, which has no note yet.
        val a = Robolectric.buildActivity(TextNoteActivity::class.java, TextNoteActivity.newInstance(app, id)).setup().get()
        Screen.idle()
        Screen.type("Enter a title", "Evening")
        Screen.type("Add a note...", "x".repeat(800))          // past 780: dropped
        val notes = { Cache(NotesTextCollection::class.java, app).getCache()!!.map }
        Screen.clickFirstUnlabelled()                           // the check mark saves and closes
        Screen.idle { notes()[id] != null }
        // The over-long body is not saved in part: the stored body is empty.
        assertEquals(NoteText("Evening", ""), notes()[id])
        assertTrue(a.isFinishing)
        Robolectric.buildActivity(TextNoteActivity::class.java, TextNoteActivity.newInstance(app, id)).setup()
        Screen.idle { Screen.texts().contains("Evening") }
        // Clears the title while the body is already empty, which removes the entry.
        Screen.type("Evening", "")                              // both fields empty: the note goes
        Screen.clickFirstUnlabelled()
        Screen.idle { notes()[id] == null }
        assertNull(notes()[id])
    }

    @Test
    fun seriesDetailsShowBothExercisesOrClose() {
        val ts = store()[0]
        // The details screen reads its series from this cached entry and shows both exercise
        // names.
        Cache(TwoSeries::class.java, app, NoteDetailsActivity.CACHED_DETAILS).sava(ts)
        val a = Robolectric.buildActivity(NoteDetailsActivity::class.java).setup().get()
        Screen.idle { Screen.texts().contains(app.getString(MainSingle.getExerciseById(1).nameResId)) }
        assertTrue(Screen.texts().contains(app.getString(MainSingle.getExerciseById(0).nameResId)))
        a.finish()
        // Clearing the cache_shared preferences leaves no series cached, so the next details
        // screen finishes itself.
        app.getSharedPreferences("cache_shared", 0).edit().clear().commit()
        val empty = Robolectric.buildActivity(NoteDetailsActivity::class.java).setup().get()
        Screen.idle { empty.isFinishing }
        assertTrue(empty.isFinishing)
    }

    @Test
    fun searchOpensResultsAndClosesOnOk() {
        val a = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        Screen.idle()
        Screen.type("Search in notes", "Morn")
        Screen.click("Search")
        // Search starts SearchResultsActivity for a result, carrying the typed prompt. RESULT_OK
        // from it finishes the search screen.
        val open = shadowOf(a).nextStartedActivityForResult
        assertEquals(SearchResultsActivity::class.java.name, open.intent.component?.className)
        assertEquals("Morn", open.intent.getStringExtra(SearchResultsActivity.SEARCH_PROMPT))
        shadowOf(a).receiveResult(open.intent, Activity.RESULT_OK, Intent())
        Screen.idle()
        assertTrue(a.isFinishing)
    }

    @Test
    fun searchResultsMatchTextEmojiOrExercise() {
        val list = store()
        // The lowercase "morn" still finds the note "Morning", which belongs to the first series
        // only.
        val a = Robolectric.buildActivity(SearchResultsActivity::class.java,
            SearchResultsActivity.newInstance(app, "morn", null, null)).setup().get()
        val vm = ViewModelProvider(a)[SearchResultsViewModel::class.java]
        Screen.idle { vm.exList.value?.size == 1 }
        assertEquals(list[0].seriesId, vm.exList.value!!.single().seriesId)
        Screen.idle { Screen.texts().contains("Morning") }
        // The emoji filter [4] finds only the second series, the one stored with emoji 4.
        val byEmoji = SearchResultsViewModel(app).apply { Screen.idle(); initFields("", intArrayOf(4), null) }
        assertEquals(listOf(list[1].seriesId), byEmoji.exList.value!!.map { it.seriesId })
        // The exercise filter [3] finds only the third series, which used exercises 2 and 3.
        val byExercise = SearchResultsViewModel(app).apply { Screen.idle(); initFields(null, null, intArrayOf(3)) }
        assertEquals(listOf(list[2].seriesId), byExercise.exList.value!!.map { it.seriesId })
        // With all three filters null, nothing matches.
        assertNull(SearchResultsViewModel(app).apply { Screen.idle(); initFields(null, null, null) }.exList.value?.firstOrNull())
    }

    @Test
    fun notesCardShowsTheDayAsReloaded() {
        // One series with emoji 3, shown as BAD. The reload below adds a later one with emoji 2,
        // shown as SO-SO.
        val bad = series(at(2024, 1, 3), emoji = 3)
        Cache(CollectionsTrains::class.java, app).sava(CollectionsTrains(listOf(bad)))
        val vm = ViewModelProvider(Screen.tab(brain.reaction.puzzle.R.id.notes))[NotesViewModel::class.java]
        Screen.idle { Screen.texts().contains("BAD") }
        Cache(CollectionsTrains::class.java, app).sava(CollectionsTrains(listOf(bad, series(at(2024, 1, 3) + 3_600_000, emoji = 2))))
        vm.onResume()                                           // as coming back to the tab does
        Screen.idle { Screen.texts().contains("SO-SO") }
        // After the reload the later series comes first on the card.
        assertEquals(listOf("SO-SO", "BAD"), Screen.texts().filter { it == "SO-SO" || it == "BAD" })
        // Both series share one day block, so its date header appears once.
        val date = vm.trainData.value!!.single().dateMonth_2.uppercase()
        assertEquals(1, Screen.texts().count { it == date })     // one shared header, none in the entries
    }

    @Test
    fun monthPositionsAreSetAnewOnEachLoad() {
        store()
        val vm = NotesViewModel(app)
        repeat(2) {
            // loadedUi is reset first, so the wait below sees this load finish.
            vm.loadedUi.value = false
            vm.onResume()
            Screen.idle { vm.loadedUi.value == true }
        }
        // Two loads still give the positions 0 and 2, not a longer list.
        assertEquals(listOf(0, 2), vm.monthPosition.value)
    }

    @Test
    fun searchSendsNoIdsOfASwitchedOffRow() {
        val a = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val vm = ViewModelProvider(a)[SearchViewModel::class.java]
        // Both rows on, then an emoji and an exercise are picked, then both rows are switched off
        // again.
        vm.includeResults.value = true
        vm.includeExercises.value = true
        Screen.idle()
        Screen.click(app.getString(brain.reaction.puzzle.R.string.em_5_terrible))
        vm.selectItem(MainSingle.getExerciseById(3))            // what the exercise's button does
        vm.includeResults.value = false                         // both rows switched off again
        vm.includeExercises.value = false
        Screen.type("Search in notes", "Morn")
        Screen.click("Search")
        val sent = shadowOf(a).nextStartedActivityForResult.intent
        // Both id arrays are sent, but empty, because their rows are off.
        assertEquals(0, sent.getIntArrayExtra(SearchResultsActivity.EMOJIS_IDS)!!.size)
        assertEquals(0, sent.getIntArrayExtra(SearchResultsActivity.EXERCISE_IDS)!!.size)
    }
}
