/*
 * Constraint block that places a child below the given title reference and stretches it across the
 * parent, with the same body as ConstrainBelowDescriptionTitle.
 */
package brain.reaction.puzzle.packEx19.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Lambda

internal class ConstrainBelowSecondDescriptionTitle(
    private val descriptionTitle:ConstrainedLayoutReference
):Lambda<Unit>(1),(ConstrainScope) ->Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope){
            // Only the bottom of the passed reference is used as an anchor.
            top.linkTo(descriptionTitle.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
        }
    }
}
