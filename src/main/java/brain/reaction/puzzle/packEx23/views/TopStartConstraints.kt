/*
 * Places a composable 48dp below the parent's top and 20dp in from its start edge.
 */
package brain.reaction.puzzle.packEx23.views

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object TopStartConstraints {
    internal operator fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top, 48.dp, 0.dp)
        constrainAs.start.linkTo(constrainAs.parent.start, 20.dp, 0.dp)
    }
}
