/*
 * Stretches an element across its parent with a 20dp inset on each side and sits it 20dp above the
 * parent's bottom, using one stateless shared instance.
 */
package brain.reaction.puzzle.packEx19.views

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object Ex19ViewConstraintFill : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            bottom.linkTo(parent.bottom, margin = 20.dp)
            start.linkTo(parent.start, margin = 20.dp)
            end.linkTo(parent.end, margin = 20.dp)
            // Width becomes the parent's width minus 40dp, e.g. a 360dp parent gives 320dp.
            width = Dimension.fillToConstraints
        }
    }
}
