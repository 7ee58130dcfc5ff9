/*
 * Places an element 12dp below txtDesc and spans it from the parent's start to txtDesc's end. A
 * bias of 1.0 pushes it flush against txtDesc's end.
 */
package brain.reaction.puzzle.packEx18.views

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class DescriptionConstraint(
    private val txtDesc: ConstrainedLayoutReference
) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(txtDesc.bottom, 12.dp)
            linkTo(start = parent.start, end = txtDesc.end, bias = 1.0f)
        }
    }
}
