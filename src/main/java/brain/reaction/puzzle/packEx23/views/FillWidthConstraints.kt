/*
 * Pins a composable to the parent's bottom with 20dp insets on the bottom and both sides.
 */
package brain.reaction.puzzle.packEx23.views

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object FillWidthConstraints {
    internal operator fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, 20.dp, 0.dp)
        constrainAs.start.linkTo(constrainAs.parent.start, 20.dp, 0.dp)
        constrainAs.end.linkTo(constrainAs.parent.end, 20.dp, 0.dp)
        // Width spans the two side anchors, so it is the parent width minus 40dp.
        constrainAs.width = Dimension.fillToConstraints
    }
}
