/*
 * Places a ConstraintLayout child directly under the referenced description title and stretches it
 * between the parent's start and end edges.
 */
package brain.reaction.puzzle.packTestResult.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class DescriptionConstraint(private val descriptionTitle: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(descriptionTitle.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // fillToConstraints makes the width follow the start and end links, so the child spans
            // the full parent width.
            width = Dimension.fillToConstraints
        }
    }

}
