/*
 * These tests drive a real Game2048View with touch events and check how tiles slide and merge,
 * what score is reported and when the game ends. board() sets up a view with the default config
 * and a listener. It then calls start() and copies the given rows over the cells, so swipes act on
 * the test's board and not on the opening tiles. swipe() sends one down, three move and one up
 * event, as a finger would. The scores and ends lists belong to the test instance, so boards built
 * within one test add to the same lists.
 */
package brain.reaction.puzzle.exercises

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import brain.reaction.puzzle.packEx14.models.Ex14ViewModel.Direction
import brain.reaction.puzzle.packEx17.g48.Game2048View
import brain.reaction.puzzle.packEx17.g48.GameController
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class Game2048ViewTest {

    /**
     * Every totalScore the listener reports, in order. It is shared by all boards made in one
     * test, so assertions count across them.
     */
    private val scores = mutableListOf<Int>()
    /**
     * Each win flag from onGameComplete: true for a win, false for a loss. The second test relies
     * on entries from both of its boards piling up here.
     */
    private val ends = mutableListOf<Boolean>()

    /**
     * The listener is attached before start(), so it sees every event. Rows are copied after
     * start(), and each given row fully replaces its row of cells.
     */
    private fun board(vararg rows: IntArray) = Game2048View(RuntimeEnvironment.getApplication(), null).apply {
        setGameConfig(GameController(context).getDefaultGameConfig())
        setGameListener(object : Game2048View.GameListener {
            override fun onScoreChanged(totalScore: Int) { scores += totalScore }
            override fun onGameComplete(win: Boolean) { ends += win }
        })
        start()
        rows.forEachIndexed { r, row -> row.copyInto(cells[r]) }
    }

    /**
     * Counts the non-zero cells. Merges lower this count and each new tile raises it by one.
     */
    private fun Game2048View.tiles() = cells.sumOf { it.count { v -> v != 0 } }

    @Test
    fun swipesSlideAndMergeEachPairOnce() {
        // Going left, row 0 [2,2,4,4] becomes [4,8] and row 1 [2,0,2,2] becomes [4,2]. A tile made
        // by a merge does not merge again in the same swipe. Only the first two cells are checked
        // because the new tile may land to their right.
        val b = board(intArrayOf(2, 2, 4, 4), intArrayOf(2, 0, 2, 2), intArrayOf(0, 0, 0, 0), intArrayOf(0, 0, 0, 0))
        swipe(b, Direction.LEFT)
        assertArrayEquals(intArrayOf(4, 8), b.cells[0].copyOf(2))
        assertArrayEquals(intArrayOf(4, 2), b.cells[1].copyOf(2))
        // The score is reported once per swipe as a running total: 4 + 8 + 4 = 16.
        assertEquals(listOf(16), scores)
        // Six starting tiles minus two merges gives four, plus the one new tile.
        assertEquals(5, b.tiles()) // four left after the merges, and one new tile

        // A swipe that moves nothing changes nothing and adds no tile.
        b.cells.forEach { it.fill(0) }
        // A lone 2 in the bottom-left corner cannot move down, so the DOWN swipe leaves one tile.
        b.cells[3][0] = 2
        swipe(b, Direction.DOWN)
        assertEquals(1, b.tiles())
        // Going up moves the 2 to the top-left cell, and that move adds one new tile.
        swipe(b, Direction.UP)
        assertEquals(2, b.cells[0][0])
        assertEquals(2, b.tiles())
        // Across the two swipes exactly one more score report arrives, though neither swipe merged
        // anything.
        assertEquals(2, scores.size)
        assertEquals(emptyList<Boolean>(), ends)
    }

    @Test
    fun theGameEndsAtTheWinningTileOrWithNoMoveLeft() {
        // Going right merges 4096 + 4096 and ends the game as a win.
        board(intArrayOf(4096, 4096, 0, 0), intArrayOf(0, 0, 0, 0), intArrayOf(0, 0, 0, 0), intArrayOf(0, 0, 0, 0))
            .also { swipe(it, Direction.RIGHT) }
        assertEquals(listOf(true), ends)

        // No two neighbouring tiles are equal. Going left shifts row 3 to 16, 8, 32 and a new tile
        // fills the last free cell. With no move left, a loss is reported.
        val b = board(intArrayOf(8, 16, 8, 16), intArrayOf(16, 8, 16, 8), intArrayOf(8, 16, 8, 16), intArrayOf(0, 16, 8, 32))
        swipe(b, Direction.LEFT)
        assertEquals(listOf(true, false), ends)
        // A swipe after the game has ended adds no further end report.
        swipe(b, Direction.RIGHT)
        assertEquals(2, ends.size)
    }

    companion object {
        /**
         * Depth-first search through the views, in child order. Returns the text of the first
         * TextView found, or null if the tree has none.
         */
        fun text(v: View): String? = when (v) {
            is TextView -> v.text.toString()
            is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { text(v.getChildAt(it)) }
            else -> null
        }

        /** A 200 px drag across [v] towards [d], as a finger makes it. */
        fun swipe(v: View, d: Direction) {
            // Each direction is a 200 px offset on one axis. The sign picks the side.
            val (dx, dy) = when (d) {
                Direction.LEFT -> -200f to 0f
                Direction.RIGHT -> 200f to 0f
                Direction.UP -> 0f to -200f
                Direction.DOWN -> 0f to 200f
            }
            // All events share t as their down time, so together they form one gesture.
            val t = SystemClock.uptimeMillis()
            // Each event lies a fraction f along the drag from (300, 300), with its event time
            // 100·f ms after t. For example, LEFT at f = 0.5 sits at x = 200, 50 ms in.
            fun ev(action: Int, f: Float) = MotionEvent.obtain(t, t + (f * 100).toLong(), action, 300 + dx * f, 300 + dy * f, 0)
            v.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 0f))
            // Moves at a quarter, half and all of the drag come before the up event, which is sent
            // at the end point.
            for (f in listOf(0.25f, 0.5f, 1f)) v.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, f))
            v.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, 1f))
        }
    }
}
