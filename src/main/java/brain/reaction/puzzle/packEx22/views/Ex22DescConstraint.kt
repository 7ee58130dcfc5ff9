/*
 * Places an element directly under the title and lines up its start edge with the title's start.
 */
package brain.reaction.puzzle.packEx22.views

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class Ex22DescConstraint(
    private val txtTitle: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(txtTitle.bottom)
        scope.start.linkTo(txtTitle.start)
        scope.end.linkTo(scope.parent.end, margin = 24.dp)
        // fillToConstraints makes the width run from the title's start to 24dp before the parent's
        // end, so the width follows those anchors instead of the content.
        scope.width = Dimension.fillToConstraints
    }
}
