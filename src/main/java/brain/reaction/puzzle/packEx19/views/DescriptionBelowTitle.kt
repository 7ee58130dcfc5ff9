/*
 * Constraint block that puts an element right under the given title reference and stretches it
 * across the parent's full width.
 */
package brain.reaction.puzzle.packEx19.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class DescriptionBelowTitle(
    private val descriptionTitle: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(descriptionTitle.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        // The width fills the space between the start and end links above, matching the parent's
        // width.
        constrainAs.width = Dimension.fillToConstraints
    }
}
