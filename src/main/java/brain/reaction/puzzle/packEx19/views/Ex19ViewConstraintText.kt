/*
 * Places an element directly after textN's end edge and centres it vertically within the details
 * reference.
 */
package brain.reaction.puzzle.packEx19.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class Ex19ViewConstraintText(
    private val textN: ConstrainedLayoutReference,
    private val details: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override operator fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(textN.end)
        // Top and bottom both link to details, so the element tracks that reference's vertical
        // centre.
        constrainScope.linkTo(top = details.top, bottom = details.bottom)
    }
}
