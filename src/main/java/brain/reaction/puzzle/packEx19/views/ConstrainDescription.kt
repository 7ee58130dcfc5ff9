/*
 * Constraint block for a ConstraintLayout child: it sits vertically centred between the bottom of
 * details and the top of btnSound, and horizontally centred across txtDesc's start and end.
 */
package brain.reaction.puzzle.packEx19.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainDescription(
    private val details: ConstrainedLayoutReference,
    private val btnSound: ConstrainedLayoutReference,
    private val txtDesc: ConstrainedLayoutReference,
): (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.linkTo(
            top = details.bottom,
            bottom = btnSound.top,
            bias = 0.5f
        )
        constrainScope.linkTo(
            start = txtDesc.start,
            end = txtDesc.end,
            bias = 0.5f
        )
        // Preferred wrap content keeps the width at the content's size unless the txtDesc span is
        // narrower, in which case the constraints shrink it.
        constrainScope.width = Dimension.preferredWrapContent
    }
}
