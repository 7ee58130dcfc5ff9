/*
 * A constraint block for constrainAs. It centres the element horizontally on txtDesc and places it
 * vertically between txtDesc's top and the parent's bottom at bias 0.43.
 */
package brain.reaction.puzzle.packEx21.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TxtDescConstraint(private val txtDesc: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(its: ConstrainScope) {
        its.linkTo(txtDesc.start, txtDesc.end)
        its.linkTo(txtDesc.top, its.parent.bottom, bias = 0.43f)
    }

}
