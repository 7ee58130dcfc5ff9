/*
 * Places an element below the description text, between the description's start and end edges, and
 * picks its biases from the device orientation passed in.
 */
package brain.reaction.puzzle.packEx22.views

import android.content.res.Configuration

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class Ex22DescOrientationConstraint(
    private val configuration: Configuration,
    private val txtDesc: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            // Portrait biases the vertical placement, landscape the horizontal one
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // In portrait, bias 0.2f puts it a fifth of the way down the gap between the
                // description and the parent's bottom.
                linkTo(top = txtDesc.bottom, bottom = parent.bottom, bias = 0.2f)
                linkTo(start = txtDesc.start, end = txtDesc.end)
            } else {
                linkTo(top = txtDesc.bottom, bottom = parent.bottom)
                // In landscape it sits vertically centered in that gap and is shifted a quarter of
                // the way across the description's span.
                linkTo(start = txtDesc.start, end = txtDesc.end, bias = 0.25f)
            }
        }
    }
}
