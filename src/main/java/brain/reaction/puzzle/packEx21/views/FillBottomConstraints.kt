/*
 * Pins an element to the parent's bottom with 20dp margins on the bottom, start and end.
 */
package brain.reaction.puzzle.packEx21.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.unit.dp

object FillBottomConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.bottom.linkTo(constrainScope.parent.bottom, margin = 20.dp)
        constrainScope.start.linkTo(constrainScope.parent.start, margin = 20.dp)
        constrainScope.end.linkTo(constrainScope.parent.end, margin = 20.dp)
        // Without fillToConstraints the width would wrap its content and be centred between the
        // start and end links instead of spanning them.
        constrainScope.width = Dimension.fillToConstraints
    }
}
