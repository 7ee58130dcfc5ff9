/*
 * Places an element directly under the title, aligned with the title's start and stretched to 24dp
 * short of the parent's end.
 */
package brain.reaction.puzzle.packEx21.views

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TitleConstraints(
    private val txtTitle: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(txtTitle.bottom)
        constrainScope.start.linkTo(txtTitle.start)
        constrainScope.end.linkTo(constrainScope.parent.end, margin = 24.dp)
        // fillToConstraints makes the width follow the start and end links, so the element spans
        // to the margin instead of wrapping its content.
        constrainScope.width = Dimension.fillToConstraints
    }
}
