/*
 * Pins an element 20dp above the parent's bottom and stretches it across the parent's width,
 * keeping a 20dp margin on each side.
 */
package brain.reaction.puzzle.packEx22.views

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal val Ex22ButtonsConstraint: ConstrainScope.() -> Unit = {
    bottom.linkTo(parent.bottom, margin = 20.dp)
    start.linkTo(parent.start, margin = 20.dp)
    end.linkTo(parent.end, margin = 20.dp)
    width = Dimension.fillToConstraints
}
