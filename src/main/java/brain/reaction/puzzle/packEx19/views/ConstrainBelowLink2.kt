/*
 * Constraint block placing a child under the link2 reference, spanning from parent start to parent
 * end.
 */
package brain.reaction.puzzle.packEx19.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Lambda

/**
 * Holds only the reference to place the child below, and the layout supplies the scope on each
 * invoke.
 */
internal class ConstrainBelowLink2(
    private val link2:ConstrainedLayoutReference
):Lambda<Unit>(1),(ConstrainScope) ->Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope){
            top.linkTo(link2.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
        }
    }

}
