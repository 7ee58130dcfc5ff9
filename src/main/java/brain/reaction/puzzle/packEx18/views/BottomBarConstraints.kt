/*
 * Constraint block that pins a bottom bar 20 dp above the parent's bottom edge and stretches it
 * between the parent's start and end with 20 dp side margins.
 */
package brain.reaction.puzzle.packEx18.views

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object BottomBarConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(constraints: ConstrainScope) {
        constraints.apply {
            bottom.linkTo(parent.bottom, margin = 20.dp)
            start.linkTo(parent.start, margin = 20.dp)
            end.linkTo(parent.end, margin = 20.dp)
            width = Dimension.fillToConstraints
        }
    }
}
