/*
 * Constraint block, usable as a constrainAs lambda, that places an element right under
 * description2 and stretches it between the parent's edges.
 */
package brain.reaction.puzzle.packEx19.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class BelowDescription2FillWidth(private val description2: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(description2.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        // Width comes from the start and end links just set.
        constrainAs.width = Dimension.fillToConstraints
    }
}
