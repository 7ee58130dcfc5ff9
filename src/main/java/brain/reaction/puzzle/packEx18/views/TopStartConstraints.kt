/*
 * Pins an element to the parent's top-start corner, inset 48 dp from the top and 20 dp from the
 * start.
 */
package brain.reaction.puzzle.packEx18.views

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object TopStartConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(constraints: ConstrainScope) {
        constraints.apply {
            top.linkTo(parent.top, margin = 48.dp)
            start.linkTo(parent.start, margin = 20.dp)
        }
    }
}
