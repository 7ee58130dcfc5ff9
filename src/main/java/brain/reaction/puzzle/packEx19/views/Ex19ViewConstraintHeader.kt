/*
 * Places an element 48dp below the parent's top and stretches it between a 20dp start inset and a
 * 24dp end inset.
 */
package brain.reaction.puzzle.packEx19.views

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object Ex19ViewConstraintHeader : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(parent.top, margin = 48.dp)
            start.linkTo(parent.start, margin = 20.dp)
            end.linkTo(parent.end, margin = 24.dp)
            // Width becomes the parent minus 44dp, e.g. 360dp gives 316dp.
            width = Dimension.fillToConstraints
        }
    }
}
