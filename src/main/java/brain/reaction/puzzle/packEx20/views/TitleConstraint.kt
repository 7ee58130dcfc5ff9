/*
 * Constraint block that places an element directly under the referenced title and aligns it with
 * the title's start.
 */
package brain.reaction.puzzle.packEx20.views

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class TitleConstraint(
    private val txtTitle: ConstrainedLayoutReference
    ) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
            top.linkTo(txtTitle.bottom)
            start.linkTo(txtTitle.start)
            end.linkTo(parent.end, margin = 24.dp)
            // The width fills the span from the title's start to 24 dp short of the parent's end.
            width = Dimension.fillToConstraints
        }
}
