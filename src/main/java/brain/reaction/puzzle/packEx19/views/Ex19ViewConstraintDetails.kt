/*
 * Constraint block that centres an element vertically on the details reference and aligns its
 * start edge with the start of txtDesc.
 */
package brain.reaction.puzzle.packEx19.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class Ex19ViewConstraintDetails(
    private val details: ConstrainedLayoutReference,
    private val txtDesc: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override operator fun invoke(constrainScope: ConstrainScope) {
        // Linking both top and bottom with the default bias centres the element within details'
        // height.
        constrainScope.linkTo(top = details.top, bottom = details.bottom)
        constrainScope.start.linkTo(txtDesc.start)
    }
}
