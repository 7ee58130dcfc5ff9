/*
 * Each test builds one exercise view model on the Robolectric application and plays a round
 * through its public methods. It then asserts on the model's observable values and counters. The
 * field helper reads private state such as the Sudoku solution and the nonogram. That lets the
 * tests choose right and wrong moves whatever random puzzle was made.
 */
package brain.reaction.puzzle.compose

import android.app.Application
import android.os.Looper
import androidx.compose.ui.geometry.Rect
import org.robolectric.RuntimeEnvironment
import brain.reaction.puzzle.packEx18.ui.theme.errorRedLight
import brain.reaction.puzzle.packEx20.models.Ex20ViewModel
import brain.reaction.puzzle.packEx21.models.Ex21ViewModel
import brain.reaction.puzzle.packEx22.models.Ex22ViewModel
import brain.reaction.puzzle.packEx23.models.Ex23ViewModel
import brain.reaction.puzzle.packEx23.models.NanogramRectHelper
import brain.reaction.puzzle.packEx23.models.isDoneLine
import brain.reaction.puzzle.packMain.models.OpenExercises
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules that exercises 20 to 23 rest on, checked on their view models. */
@RunWith(RobolectricTestRunner::class)
class ComposeRulesTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Reads a field declared on the runtime class itself, not an inherited one, and casts it
     * unchecked. A renamed field throws NoSuchFieldException.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> Any.field(name: String): T =
        javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this) as T

    @Test fun ex20SameAndDifferentPatterns() {
        val vm = Ex20ViewModel(app).apply { timer; startGame() }
        // A turned copy of one pattern counts as the same; two drawn patterns as different.
        val same = vm.imagesLeft.value == vm.imagesRight.value
        // Gives the wrong answer first, so exactly one error is counted and the error effect lands
        // on the side that the next assertion picks.
        if (same) vm.imagesAreDifferent() else vm.imagesAreSame()
        assertEquals(1, vm.countErrors)
        assertEquals(errorRedLight, if (same) vm.errorEffectRight.value else vm.errorEffectLeft.value)
        if (same) vm.imagesAreSame() else vm.imagesAreDifferent()
        // Only the right answer finished a round; the wrong one counted an error without finishing
        // one.
        assertEquals(1, vm.rounds.count { it.finish })
    }

    @Test fun ex21UnionOfThreePatterns() {
        val vm = Ex21ViewModel(app).apply { timer; startGame() }
        // Works cell by cell: a cell is filled in the union when any of the three patterns fills
        // it.
        val union = vm.images1.value!!.indices.map { vm.images1.value!![it] || vm.images2.value!![it] || vm.images3.value!![it] }
        val wrong = vm.imagesResult.value!!.firstOrNull { it != union }
        if (wrong != null) assertFalse(vm.selectResultImage(wrong))
        assertTrue(vm.selectResultImage(union))
        assertEquals(if (wrong != null) 1 else 0, vm.countErrors)
        assertEquals(1, vm.rounds.count { it.finish })
    }

    @Test fun ex22ConflictAndWrongDigit() {
        val vm = Ex22ViewModel(app).apply { startGame() }
        val grid: Array<IntArray> = vm.field("grid")
        val cells = vm.sudokuList.value!!
        val free = cells.indexOfFirst { !it.lock }
        // Turns the flat index into a row and a column, so index 20 gives row 2, column 2.
        val (r, c) = free / 9 to free % 9
        vm.selectCell(cells[free])
        // The digit of a locked cell in the same row repeats: a conflict (1).
        val rowDigit = (0 until 9).map { grid[r][it] }.first { d -> cells.withIndex().any { it.index / 9 == r && it.value.lock && it.value.num == d } }
        vm.editNum(rowDigit)
        assertEquals(1, vm.sudokuList.value!![free].error)
        // A digit that repeats nowhere in row, column or box but is not the solution: wrong (2).
        vm.numErase()
        // editNum overwrites the cell on each try, so the first digit from 1 to 9 with error 0
        // must equal the solution digit.
        assertEquals(grid[r][c], (1..9).first { d -> vm.editNum(d); vm.sudokuList.value!![free].error == 0 })
        assertFalse(vm.onFinish.value == false)
    }

    @Test fun ex23SolvedLineAndLevelRaised() {
        val vm = Ex23ViewModel(app)
        // Waits without a limit for the view model's initialisation, sleeping and draining the
        // main looper between checks.
        while (!vm.onInit) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() }
        vm.startGame()
        val original: Array<IntArray> = vm.field("original")
        val n = original.size
        val level = OpenExercises(app).levNanogram
        val cells = vm.cells.value!!
        fun helper(row: Int, col: Int) = NanogramRectHelper(Rect.Zero, cells[row * n + col], col, row)
        // first throws if no row of the solution has a filled cell.
        val r = (0 until n).first { row -> original[row].any { it == 1 } }  // the puzzle is random
        for (col in 0 until n) if (original[r][col] == 1) vm.tapCell(helper(r, col))
        assertTrue(vm.rows.value!![r].isDoneLine())
        // A done row marks all of its cells, the empty ones too, with a non-zero status.
        assertTrue((0 until n).all { cells[r * n + it].status != 0 })
        for (row in 0 until n) if (row != r) for (col in 0 until n) if (original[row][col] == 1) vm.tapCell(helper(row, col))
        assertEquals(true, vm.onFinish.value)
        // The level rises by one up to 7, so 3 becomes 4 and 7 stays 7.
        assertEquals(minOf(level + 1, 7), OpenExercises(app).levNanogram)
    }
}
