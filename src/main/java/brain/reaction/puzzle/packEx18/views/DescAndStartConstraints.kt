/*
 * Centres an element horizontally and places it vertically between txtDesc's bottom and btnStart's
 * top.
 */
package brain.reaction.puzzle.packEx18.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class DescAndStartConstraints(
    private val txtDesc: ConstrainedLayoutReference,
    private val btnStart: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constraints: ConstrainScope) {
        constraints.apply {
            linkTo(parent.start, parent.end)
            // A bias of 0.75 puts it three quarters of the way down that gap, closer to btnStart.
            linkTo(txtDesc.bottom, btnStart.top, bias = 0.75f)
        }
    }
}
