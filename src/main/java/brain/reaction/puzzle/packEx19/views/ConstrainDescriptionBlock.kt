/*
 * Sets constraints for one element: vertically centred between the bottom of details and the top
 * of btnSound, horizontally centred across txtDesc's start-to-end span.
 */
package brain.reaction.puzzle.packEx19.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainDescriptionBlock(
    private val details: ConstrainedLayoutReference,
    private val btnSound: ConstrainedLayoutReference,
    private val txtDesc: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.linkTo(details.bottom, btnSound.top, bias = 0.5f)
        constrainScope.linkTo(txtDesc.start, txtDesc.end, bias = 0.5f)
        // The element wraps its content but shrinks to fit those constraints when the content is
        // wider.
        constrainScope.width = Dimension.preferredWrapContent
    }
}
