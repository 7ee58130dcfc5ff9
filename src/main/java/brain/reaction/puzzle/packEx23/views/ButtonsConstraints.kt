/*
 * Places a composable either under the description text or beside the close button, picked on each
 * call from the play flag and preview mode.
 */
package brain.reaction.puzzle.packEx23.views

import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ButtonsConstraints constructor(
    private val onPlay: State<Boolean?>?,
    private val previewLevel: Boolean,
    private val btnClose: ConstrainedLayoutReference,
    private val txtDesc: ConstrainedLayoutReference,
) {
    internal operator fun invoke(constrainAs: ConstrainScope) {
        // A null state or a null value counts as not playing.
        if(onPlay?.value != true && !previewLevel) {
            constrainAs.top.linkTo(
                anchor = txtDesc.bottom,
                margin = 12.dp
            )
            // Bias 1 pushes it against the description's end edge.
            constrainAs.linkTo(
                start = constrainAs.parent.start,
                end = txtDesc.end,
                bias = 1f
            )
        } else {
            // Sits 12dp left of the close button, centred vertically on it.
            constrainAs.end.linkTo(btnClose.start, 12.dp, 0.dp)
            constrainAs.linkTo(
                btnClose.top,
                btnClose.bottom
            )
        }
    }
}
