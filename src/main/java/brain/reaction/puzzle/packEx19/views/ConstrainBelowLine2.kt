/*
 * Constraint block that stacks a ConstraintLayout child under the line2 reference and stretches it
 * across the whole parent width.
 */
package brain.reaction.puzzle.packEx19.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Lambda

internal class ConstrainBelowLine2(
    private val line2:ConstrainedLayoutReference
):Lambda<Unit>(1),(ConstrainScope) ->Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope){
            top.linkTo(line2.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // fillToConstraints makes the width follow the start and end links rather than the
            // content.
            width = Dimension.fillToConstraints
        }
    }

}
