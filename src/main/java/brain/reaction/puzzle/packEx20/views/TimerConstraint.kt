/*
 * Constraint block that sets an element in the gap below the referenced timer's bottom, biased
 * 0.42 toward the top of that gap, and centres it on the description text.
 */
package brain.reaction.puzzle.packEx20.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class TimerConstraint(
    private val timer: ConstrainedLayoutReference,
    private val txtDesc: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        linkTo(top = timer.bottom, bottom = parent.bottom, bias = 0.42f)
        linkTo(start = txtDesc.start, end = txtDesc.end, bias = 0.5f)
        // The element takes its content width, but the constraints can shrink it when the content
        // is wider than the span.
        width = Dimension.preferredWrapContent
    }
}
