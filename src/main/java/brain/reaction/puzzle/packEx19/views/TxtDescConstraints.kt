/*
 * Places an element directly under txtTitle, with its start aligned to txtTitle's start, reaching
 * to 24dp short of the parent's end.
 */
package brain.reaction.puzzle.packEx19.views

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TxtDescConstraints(
    private val txtTitle: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(txtTitle.bottom)
        it.start.linkTo(txtTitle.start)
        it.end.linkTo(it.parent.end, 24.dp)
        // The width runs from txtTitle's start to the 24dp end inset, whatever the content's own
        // width.
        it.width = Dimension.fillToConstraints
    }
}
