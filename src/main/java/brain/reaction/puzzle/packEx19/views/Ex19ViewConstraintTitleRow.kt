/*
 * Lays an element directly beneath txtTitle, starting at txtTitle's start edge and stretching to
 * 24dp short of the parent's end.
 */
package brain.reaction.puzzle.packEx19.views

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class Ex19ViewConstraintTitleRow(private val txtTitle: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override operator fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(txtTitle.bottom)
            start.linkTo(txtTitle.start)
            end.linkTo(parent.end, margin = 24.dp)
            // Width spans from txtTitle's start to the parent's end minus 24dp, so moving
            // txtTitle's start further right makes this element narrower.
            width = Dimension.fillToConstraints
        }
    }
}
