/*
 * Constraint block placing a child under the link4 reference, at full width between the parent's
 * start and end.
 */
package brain.reaction.puzzle.packEx19.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Lambda

internal class ConstrainBelowLink4(
    private val link4:ConstrainedLayoutReference
):Lambda<Unit>(1),(ConstrainScope) -> Unit{
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope){
            top.linkTo(link4.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // With start and end both linked to the parent, this width fills exactly the parent's
            // width.
            width = Dimension.fillToConstraints
        }
    }

}
