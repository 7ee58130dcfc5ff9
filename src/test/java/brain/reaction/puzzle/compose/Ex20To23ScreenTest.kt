/*
 * Robolectric tests for the Ex20 to Ex23 screens, ids 19 to 22, and for Ex23's how-to-play screen.
 * Some tests click Compose nodes by text and measure their screen bounds under fixed @Config
 * window sizes. Others call view-model methods directly, using the field helper to read private
 * solution arrays by reflection so that they can answer correctly. Results are read from the
 * FinishGameActivity intent through finished, and saved progress through OpenExercises. Every test
 * starts with freshApp in @Before.
 */
package brain.reaction.puzzle.compose

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import brain.reaction.puzzle.R
import brain.reaction.puzzle.compose.Screens.click
import brain.reaction.puzzle.compose.Screens.control
import brain.reaction.puzzle.compose.Screens.finished
import brain.reaction.puzzle.compose.Screens.idle
import brain.reaction.puzzle.compose.Screens.open
import brain.reaction.puzzle.compose.Screens.root
import brain.reaction.puzzle.compose.Screens.texts
import brain.reaction.puzzle.packEx18.ui.theme.errorRedLight
import brain.reaction.puzzle.packEx20.models.Ex20ViewModel
import brain.reaction.puzzle.packEx20.views.Ex20Activity
import brain.reaction.puzzle.packEx21.models.Ex21ViewModel
import brain.reaction.puzzle.packEx21.views.Ex21Activity
import brain.reaction.puzzle.packEx22.models.Ex22ViewModel
import brain.reaction.puzzle.packEx22.views.Ex22Activity
import brain.reaction.puzzle.packEx23.models.Ex23ViewModel
import brain.reaction.puzzle.packEx23.models.HowToPlayEx23ViewModel
import brain.reaction.puzzle.packEx23.models.NanogramRectHelper
import brain.reaction.puzzle.packEx23.views.Ex23Activity
import brain.reaction.puzzle.packEx23.views.HowToPlayEx23Activity
import brain.reaction.puzzle.packMain.models.OpenExercises
import androidx.compose.ui.geometry.Rect
import android.content.DialogInterface
import android.os.Bundle
import android.graphics.Rect as ViewRect
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class Ex20To23ScreenTest {
    /**
     * Returns the activity's existing view model for the class under the default key, so the test
     * reads the screen's live state.
     */
    private inline fun <reified T : ViewModel> ComponentActivity.vm() = ViewModelProvider(this)[T::class.java]

    @Before fun afterEarlierTests() = brain.reaction.puzzle.notes.Screen.freshApp()

    @Test fun ex20PatternsAnsweredThenTheTimerEndsOnTheResults() {
        val a = open(Ex20Activity::class.java, 19)
        assertTrue(texts(a.root).contains(a.getString(R.string.exerciseName20)))
        assertTrue(click(a.root, "Show"))
        val vm = a.vm<Ex20ViewModel>()
        // The left pattern is expected to hold 36 images.
        assertEquals(36, vm.imagesLeft.value!!.size)
        // List equality decides which answer is correct, so the test can give the wrong one on
        // purpose.
        val same = vm.imagesLeft.value == vm.imagesRight.value
        // The wrong answer's button turns red.
        vm.apply { if (same) imagesAreDifferent() else imagesAreSame() }
        // If the images are the same, "different" was the wrong answer and its effect is
        // errorEffectRight; otherwise errorEffectLeft.
        assertEquals(errorRedLight, if (same) vm.errorEffectRight.value else vm.errorEffectLeft.value)
        // Runs 1 s past the 30 s timer so the screen finishes on its own.
        idle(31_000)
        val result = finished(a)
        assertEquals(19, result.getIntExtra("idEx", -1))
        // The single deliberate wrong answer is the one error.
        assertEquals(1, result.getIntExtra("count_err_key", -1))
        assertTrue(a.isFinishing)
    }

    /**
     * The node's bounds in screen pixels.
     */
    private fun Screens.Node.bounds() = ViewRect().also { info.getBoundsInScreen(it) }

    /**
     * Portrait phone window of 411 by 891 dp.
     */
    @Config(qualifiers = "w411dp-h891dp")
    @Test fun ex20PatternsAndAnswerButtonsStandOnThePhoneScreen() {
        val a = open(Ex20Activity::class.java, 19)
        assertTrue(click(a.root, "Show"))
        // A node wholly off the window is left out of the tree, so looking it up fails as well.
        val nodes = Screens.nodes(a.root)
        // Takes the first clickable node whose subtree holds exactly "=" or "≠"; nodes are
        // parent-first, so this is the outermost match.
        val (same, different) = listOf("=", "≠").map { t -> nodes.first { it.info.isClickable && t in it.texts }.bounds() }
        // The timer is the last node whose text starts with "00:".
        val timer = nodes.last { it.info.text?.startsWith("00:") == true }.bounds()
        // In portrait the buttons' row spans the two 144dp patterns, which stand between the timer and the buttons.
        val patterns = ViewRect(same.left, timer.bottom, different.right, same.top)
        // The window is the decor view's size in pixels.
        val window = ViewRect(0, 0, a.root.width, a.root.height)
        assertTrue(listOf(same, different, patterns).all { window.contains(it) })
        // With density 2 the pattern band must be at least 288 px tall.
        assertTrue(patterns.height() >= 144 * a.resources.displayMetrics.density)
    }

    @Config(qualifiers = "w411dp-h891dp")
    @Test fun ex21PatternsAndCandidatesStandApartOnThePhoneScreen() {
        val a = open(Ex21Activity::class.java, 20)
        assertTrue(click(a.root, a.getString(R.string.btnText_Ex21)))
        val nodes = Screens.nodes(a.root)
        val dp = a.resources.displayMetrics.density
        // The three 64dp patterns stand 12dp apart, 6dp before the "=" and centred on its height.
        val eq = nodes.last { it.info.text?.toString() == "=" }.bounds()
        // The band is 6 + 3·64 + 2·12 = 222 dp wide, ending at the "=", and 64 dp tall around its
        // centre. With density 2 that is 444 by 128 px, each edge truncated by toInt.
        val patterns = ViewRect(eq.left - ((6 + 3 * 64 + 2 * 12) * dp).toInt(), eq.centerY() - (32 * dp).toInt(), eq.left, eq.centerY() + (32 * dp).toInt())
        // Candidates are the clickable nodes whose top lies at or below the bottom of the pattern
        // band.
        val candidates = nodes.filter { it.info.isClickable }.map { it.bounds() }.filter { it.top >= patterns.bottom }
        val window = ViewRect(0, 0, a.root.width, a.root.height)
        assertEquals(3, candidates.size)
        assertTrue((candidates + patterns).all { window.contains(it) })
    }

    @Test fun ex21UnionPickedThenTheResultsOpen() {
        val a = open(Ex21Activity::class.java, 20)
        assertTrue(texts(a.root).contains(a.getString(R.string.exerciseName21)))
        assertTrue(click(a.root, a.getString(R.string.btnText_Ex21)))
        val vm = a.vm<Ex21ViewModel>()
        // Cell by cell, the union is true where any of the three patterns is true.
        val union = vm.images1.value!!.indices.map { vm.images1.value!![it] || vm.images2.value!![it] || vm.images3.value!![it] }
        // selectResultImage must accept the union as the right answer.
        assertTrue(vm.selectResultImage(union))
        idle(31_000)
        val result = finished(a)
        assertEquals(20, result.getIntExtra("idEx", -1))
        assertTrue(a.isFinishing)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> Any.field(name: String): T = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this) as T

    /**
     * Portrait window of 411 by 1200 dp.
     */
    @Config(qualifiers = "w411dp-h1200dp")
    @Test fun ex22SolvedSudokuShowsTheResultAndLeadsOn() {
        // The controller is kept so the screen's state can be saved further down.
        val c = control(Ex22Activity::class.java, 21)
        val a = c.get()
        assertTrue(click(a.root, a.getString(R.string.start)))
        val vm = a.vm<Ex22ViewModel>()
        // Cells are row-major in a 9 by 9 board: index i is row i / 9, column i % 9.
        val cells = vm.sudokuList.value!!
        // The solution grid, read by reflection.
        val grid: Array<IntArray> = vm.field("grid")
        // Hint on an unfinished board shows no "not correct" message and no result.
        assertTrue(click(a.root, a.getString(R.string.hint)))
        // onFinish stays null after a hint on an unfinished board.
        assertEquals(null, vm.onFinish.value)
        val free = cells.indices.filter { !cells[it].lock }
        // The first free cell is filled through the number pad, which shows how many of each digit remain.
        vm.selectCell(vm.sudokuList.value!![free[0]]); idle()
        // The solution digit for the first free cell; index 23, for example, is row 2, column 5.
        val d = grid[free[0] / 9][free[0] % 9].toString()
        // Nodes are parent-first, so the last clickable node whose first text is the digit is the
        // innermost one, and its click enters the digit.
        assertTrue(Screens.nodes(a.root).last { it.info.isClickable && it.texts.firstOrNull() == d }.click()); idle()
        // A correct digit leaves the cell's error at 0.
        assertEquals(0, vm.sudokuList.value!![free[0]].error)
        // The remaining free cells are filled straight through the view model.
        for (i in free.drop(1)) { vm.selectCell(vm.sudokuList.value!![i]); vm.editNum(grid[i / 9][i % 9]) }
        idle(300)
        // The solved board's dialog is kept so that it can be confirmed after the rebuilt screen
        // has been checked.
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        // The screen made again from its saved state shows the same result, rounds and all.
        val again = Robolectric.buildActivity(Ex22Activity::class.java, a.intent).setup(Bundle().also { c.saveInstanceState(it) }).get()
        idle(300)
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        // Rounds sent by the screen rebuilt from saved state.
        val rebuilt = finished(again).getSerializableExtra("rounds_key") as Array<*>
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        val result = finished(a)
        assertEquals(21, result.getIntExtra("idEx", -1))
        // The rebuilt screen must send the same non-empty rounds as the original.
        assertTrue(rebuilt.isNotEmpty() && rebuilt.contentEquals(result.getSerializableExtra("rounds_key") as Array<*>))
    }

    @Test fun ex22ErasedCellIsNoErrorAndUndoStepsBackPastANewDigit() {
        val a = open(Ex22Activity::class.java, 21)
        assertTrue(click(a.root, a.getString(R.string.start)))
        val vm = a.vm<Ex22ViewModel>()
        val grid: Array<IntArray> = vm.field("grid")
        // The first unlocked cell.
        val i = vm.sudokuList.value!!.indexOfFirst { !it.lock }
        val right = grid[i / 9][i % 9]
        // Reads the current list each time, because its value can be replaced after every edit.
        fun cell() = vm.sudokuList.value!![i]
        vm.selectCell(cell()); vm.editNum(right)
        // An erased cell is empty, not an error, though its empty neighbours hold 0 as well.
        vm.numErase()
        // The erased cell holds 0 and reports error 0.
        assertEquals(0 to 0, cell().num to cell().error)
        // Undo brings the digit back; after a new digit, undo returns to it, not to the erased cell.
        vm.stepUndo(); vm.editNum(right % 9 + 1); vm.stepUndo()
        // right % 9 + 1 always gives a different digit from 1 to 9: 9 becomes 1 and 4 becomes 5.
        // The test expects undo to restore right, not the erased cell.
        assertEquals(right, cell().num)
    }

    @Test fun ex23SolvedNonogramRaisesTheLevelAndOpensTheResults() {
        val a = open(Ex23Activity::class.java, 22)
        val vm = a.vm<Ex23ViewModel>()
        // Each pass moves the clock 10 ms and lets 10 ms of real time pass, so IO coroutines can
        // finish start-up.
        while (!vm.onInit) idle(10, 10)
        assertTrue(click(a.root, a.getString(R.string.start)))
        assertEquals(true, vm.onPlay.value)
        // The solution, read by reflection; it is n by n.
        val original: Array<IntArray> = vm.field("original")
        val n = original.size
        // The level before solving, used for the expected value below.
        val level = OpenExercises(a).levNanogram
        val cells = vm.cells.value!!
        // Cells are row-major: with n = 5, row 1, column 2 is index 7. Only cells that are 1 in
        // the solution are tapped.
        for (row in 0 until n) for (col in 0 until n) if (original[row][col] == 1)
            vm.tapCell(NanogramRectHelper(Rect.Zero, cells[row * n + col], col, row))
        idle(300)
        // The level rises by one and is capped at 7, so a level of 7 stays 7.
        assertEquals(minOf(level + 1, 7), OpenExercises(a).levNanogram)
        assertEquals(22, finished(a).getIntExtra("idEx", -1))
    }

    @Test fun ex23HowToPlayGoesRowThenColumnThenTableAndCloses() {
        val ex23 = open(Ex23Activity::class.java, 22)
        assertTrue(click(ex23.root, ex23.getString(R.string.how_to_play)))
        // The intent Ex23 started for its how-to-play screen, which is built directly from it.
        val intent = shadowOf(ex23).nextStartedActivity
        val a = Robolectric.buildActivity(HowToPlayEx23Activity::class.java, intent).setup().get().also { idle(300) }
        assertTrue(texts(a.root).contains(a.getString(R.string.learn_rules_by_solving_this_quiz)))
        val vm = a.vm<HowToPlayEx23ViewModel>()
        // Each row's status is set to its valid value before updateRows, which the test expects to
        // raise step to 1.
        vm.rows.value!!.forEach { it.status = vm.validRow.value!![it.index] }; vm.updateRows(); idle(600)
        assertEquals(1, vm.step.value)
        // The same for columns raises step to 2.
        vm.cols.value!!.forEach { it.status = vm.validCol.value!![it.index] }; vm.updateCols(); idle(600)
        assertEquals(2, vm.step.value)
        val original: Array<IntArray> = vm.field("original")
        val cells = vm.cells.value!!
        // The tutorial board is 5 by 5, with row-major index row * 5 + col.
        for (row in 0 until 5) for (col in 0 until 5) if (original[row][col] == 1)
            vm.tapCell(NanogramRectHelper(Rect.Zero, cells[row * 5 + col], col, row))
        idle(3000)
        // Solving the tutorial board closes the screen within 3 s.
        assertTrue(a.isFinishing)
    }
}
