/*
 * Pins an element 48dp below the parent's top and stretches it between a 20dp start inset and a
 * 24dp end inset.
 */
package brain.reaction.puzzle.packEx19.views

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object TitleConstraints : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(it.parent.top, 48.dp)
        it.start.linkTo(it.parent.start, 20.dp)
        it.end.linkTo(it.parent.end, 24.dp)
        // The width comes out as the parent width minus 44dp.
        it.width = Dimension.fillToConstraints
    }
}
