/*
 * Constraint block that hangs an element off link4's bottom and makes it parent-wide.
 */
package brain.reaction.puzzle.packEx19.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class BelowLink4FillWidth(private val link4: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    /**
     * Each call re-applies the same links, so one instance gives the same placement every time it
     * runs.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(link4.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.width = Dimension.fillToConstraints
    }
}
