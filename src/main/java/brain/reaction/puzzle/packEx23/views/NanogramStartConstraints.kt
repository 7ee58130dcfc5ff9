/*
 * Sets a composable flush against the nanogram's end edge, centred vertically in the span from
 * 96dp below the nanogram's top to its bottom.
 */
package brain.reaction.puzzle.packEx23.views

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class NanogramStartConstraints internal constructor(
    private val refNanogram: ConstrainedLayoutReference,
) {
    internal  operator fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(refNanogram.end, 0.dp, 0.dp)
        constrainAs.linkTo(refNanogram.top, refNanogram.bottom, 96.dp)
    }
}
