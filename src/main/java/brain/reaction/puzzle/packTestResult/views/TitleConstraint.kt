/*
 * Places a ConstraintLayout child directly below the referenced title and links its sides to the
 * parent's start and end edges.
 */
package brain.reaction.puzzle.packTestResult.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class TitleConstraint(private val title: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(title.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // With fillToConstraints the width comes from the start and end links, so the child
            // fills the parent's width.
            width = Dimension.fillToConstraints
        }
    }

}
