/*
 * Stretches an element across the parent with 20dp side insets and keeps it 20dp above the
 * parent's bottom.
 */
package brain.reaction.puzzle.packEx19.views

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object LabelConstraints : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.bottom.linkTo(it.parent.bottom, 20.dp)
        it.start.linkTo(it.parent.start, 20.dp)
        it.end.linkTo(it.parent.end, 20.dp)
        // The width becomes the parent width minus 40dp.
        it.width = Dimension.fillToConstraints
    }
}
