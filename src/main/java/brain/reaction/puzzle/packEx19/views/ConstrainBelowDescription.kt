/*
 * Constraint block for one ConstraintLayout child that places it directly under the description
 * reference, spanning the parent from start to end.
 */
package brain.reaction.puzzle.packEx19.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Lambda

internal class ConstrainBelowDescription(
    private val description: ConstrainedLayoutReference
): Lambda<Unit>(1),(ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope){
            top.linkTo(description.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // Stretches the width between both parent edges instead of centering a child at its
            // own size.
            width = Dimension.fillToConstraints
        }
    }
}
