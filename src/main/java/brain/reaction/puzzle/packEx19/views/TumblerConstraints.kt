/*
 * Overlays an element on the tumblerN reference by linking its top, bottom, start and end edges to
 * tumblerN's matching edges.
 */
package brain.reaction.puzzle.packEx19.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TumblerConstraints(private val tumblerN: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.linkTo(tumblerN.top, tumblerN.bottom)
        it.linkTo(tumblerN.start, tumblerN.end)
        // Filling both axes gives the element exactly tumblerN's size; without this it would be
        // centred at its own size.
        it.width = Dimension.fillToConstraints
        it.height = Dimension.fillToConstraints
    }
}
