/*
 * Places a composable 18dp below the nanogram's bottom edge and centres it horizontally in the
 * parent, so it follows the nanogram whatever its height.
 */
package brain.reaction.puzzle.packEx23.views

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class NanogramTopConstraints internal constructor(
    private val refNanogram: ConstrainedLayoutReference,
) {
    internal operator fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(refNanogram.bottom, 18.dp, 0.dp)
        constrainAs.linkTo(constrainAs.parent.start, constrainAs.parent.end)
    }
}
