/*
 * Constraint block that puts an element 12 dp below the referenced description text.
 */
package brain.reaction.puzzle.packEx20.views

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class DescriptionConstraint(
    private val txtDesc: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        // With no bias given, the element is centred between that text's start and end edges.
        linkTo(start = txtDesc.start, end = txtDesc.end)
        top.linkTo(txtDesc.bottom, margin = 12.dp)
    }
}
