/*
 * Makes an element overlay tumblerN exactly, matching that reference's bounds on all four sides.
 */
package brain.reaction.puzzle.packEx19.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class Ex19ViewConstraintTumbler(
    private val tumblerN: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override operator fun invoke(constrainScope: ConstrainScope) {
        constrainScope.linkTo(top = tumblerN.top, bottom = tumblerN.bottom)
        constrainScope.linkTo(start = tumblerN.start, end = tumblerN.end)
        // Without fillToConstraints on both axes the element would keep its own size and only be
        // centred over tumblerN.
        constrainScope.width = Dimension.fillToConstraints
        constrainScope.height = Dimension.fillToConstraints
    }
}
