/*
 * Centres an element horizontally within the description's span and vertically in the gap between
 * the image row's bottom and the parent's bottom.
 */
package brain.reaction.puzzle.packEx21.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class DescriptionRowConstraints(
    private val txtDesc: ConstrainedLayoutReference,
    private val rowImages: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.linkTo(txtDesc.start, txtDesc.end)
        // Linking to two anchors with no margin places the element midway between them.
        constrainScope.linkTo(rowImages.bottom, constrainScope.parent.bottom)
    }
}
