/*
 * Constraint block placing a child under the link1 reference, linked to both parent edges and
 * sized to fill between them.
 */
package brain.reaction.puzzle.packEx19.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Lambda

internal class ConstrainBelowLink1(
    private val link1:ConstrainedLayoutReference
):Lambda<Unit>(1),(ConstrainScope) ->Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope){
            // Each invoke applies the same four constraints again, so repeated calls give the same
            // placement.
            top.linkTo(link1.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
        }
    }

}
