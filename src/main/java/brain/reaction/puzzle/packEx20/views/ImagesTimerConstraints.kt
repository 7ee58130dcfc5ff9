/*
 * Serves as a constrainAs block that places an element between the timer and the images.
 */
package brain.reaction.puzzle.packEx20.views

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ImagesTimerConstraints(
    private val images: ConstrainedLayoutReference,
    private val timer: ConstrainedLayoutReference
): (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            // Bias 1 rests it 16 dp above the images.
            linkTo(top = timer.bottom, bottom = images.top, bottomMargin = 16.dp, bias = 1f)
            // Shifted 82% of the way toward the images' end edge.
            linkTo(start = images.start, end = images.end, bias = 0.82f)
        }
    }
}
