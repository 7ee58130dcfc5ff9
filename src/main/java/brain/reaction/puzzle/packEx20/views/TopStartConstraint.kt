/*
 * Singleton constraint block that pins an element 48 dp below its parent's top and 20 dp in from
 * the parent's start edge.
 */
package brain.reaction.puzzle.packEx20.views

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object TopStartConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) : Unit = with(constrainAs) {
            top.linkTo(parent.top, margin = 48.dp)
            start.linkTo(parent.start, margin = 20.dp)
        }
}
