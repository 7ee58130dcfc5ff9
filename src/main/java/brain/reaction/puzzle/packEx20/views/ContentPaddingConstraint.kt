/*
 * Singleton constraint block that pins an element to its parent's bottom, with 20 dp margins on
 * the bottom, start and end.
 */
package brain.reaction.puzzle.packEx20.views

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object ContentPaddingConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) : Unit = with(constrainAs) {
        bottom.linkTo(parent.bottom, margin = 20.dp)
        start.linkTo(parent.start, margin = 20.dp)
        end.linkTo(parent.end, margin = 20.dp)
        // The width stretches between the two side anchors, which is the parent width minus 40 dp.
        width = Dimension.fillToConstraints
    }
}
