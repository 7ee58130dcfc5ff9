/*
 * Lays a composable directly under the title text, starting at the title's start and stretching to
 * 24dp short of the parent's end.
 */
package brain.reaction.puzzle.packEx23.views

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class TitleConstraints internal constructor(
    private val txtTitle: ConstrainedLayoutReference,
) {
    internal operator fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(txtTitle.bottom, 0.dp, 0.dp)
        constrainAs.start.linkTo(txtTitle.start, 0.dp, 0.dp)
        constrainAs.end.linkTo(constrainAs.parent.end, 24.dp, 0.dp)
        // For example, a 360dp parent with the title starting at 20dp gives a 316dp width.
        constrainAs.width = Dimension.fillToConstraints
    }
}
