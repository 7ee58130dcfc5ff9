/*
 * Constraint block placing a child below the link3 reference, with its width stretched across the
 * parent.
 */
package brain.reaction.puzzle.packEx19.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Lambda

internal class ConstrainBelowLink3(
    private val link3:ConstrainedLayoutReference
):Lambda<Unit>(1),(ConstrainScope) ->Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope){
            // The top goes to link3's bottom with no margin, so the two sit flush.
            top.linkTo(link3.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
        }
    }

}
