/*
 * Centres an element vertically on the details reference and lines up its start with txtDesc's
 * start.
 */
package brain.reaction.puzzle.packEx19.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class DetailsConstraints(
    private val details: ConstrainedLayoutReference,
    private val txtDesc: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        // Linking top and bottom to details with the default bias of 0.5 centres it vertically.
        it.linkTo(details.top, details.bottom)
        it.start.linkTo(txtDesc.start)
    }
}
