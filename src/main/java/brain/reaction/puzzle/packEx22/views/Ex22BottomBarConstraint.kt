/*
 * Places an element in the strip right of the sudoku reference, under the description text.
 */
package brain.reaction.puzzle.packEx22.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class Ex22BottomBarConstraint(
    private val txtDesc: ConstrainedLayoutReference,
    private val refSudoku: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            // Bias 1f pushes it fully down, so its bottom lines up with the sudoku's bottom edge.
            linkTo(top = txtDesc.bottom, bottom = refSudoku.bottom, bias = 1f)
            linkTo(start = refSudoku.end, end = parent.end)
        }
    }
}
