/*
 * Places an element below the sudoku reference, centered between its start and end edges.
 */
package brain.reaction.puzzle.packEx22.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class Ex22SudokuConstraint(
    private val refSudoku: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            // Bias 0.72f leaves 72 percent of the free space above the element, so it sits nearer
            // the parent's bottom.
            linkTo(top = refSudoku.bottom, bottom = parent.bottom, bias = 0.72f)
            linkTo(start = refSudoku.start, end = refSudoku.end)
        }
    }
}
