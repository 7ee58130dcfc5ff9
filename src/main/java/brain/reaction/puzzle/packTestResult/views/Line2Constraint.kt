/*
 * Places a ConstraintLayout child under the referenced line2 element and links its sides to the
 * parent's start and end edges.
 */
package brain.reaction.puzzle.packTestResult.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class Line2Constraint(private val line2: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(line2.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // Without fillToConstraints the width would wrap its content, and the start and end
            // links would only centre the child.
            width = Dimension.fillToConstraints
        }
    }

}
