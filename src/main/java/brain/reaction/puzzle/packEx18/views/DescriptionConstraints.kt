/*
 * Sizes an element to fill the whole area below txtDesc, spanning the parent's width and reaching
 * its bottom edge.
 */
package brain.reaction.puzzle.packEx18.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class DescriptionConstraints(private val txtDesc: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(constraints: ConstrainScope) {
        constraints.apply {
            top.linkTo(txtDesc.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
            // With fillToConstraints on both axes, the size comes from these four links rather
            // than the content, so the element shrinks as txtDesc grows.
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
