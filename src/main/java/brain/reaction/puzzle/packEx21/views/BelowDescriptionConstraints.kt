/*
 * Places an element 12dp below the description, centred between the description's start and end
 * edges.
 */
package brain.reaction.puzzle.packEx21.views

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class BelowDescriptionConstraints(
    private val txtDesc: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        // Linking both horizontal edges with no width rule centres the element within the
        // description's span rather than stretching it.
        constrainScope.linkTo(txtDesc.start, txtDesc.end)
        constrainScope.top.linkTo(txtDesc.bottom, margin = 12.dp)
    }
}
