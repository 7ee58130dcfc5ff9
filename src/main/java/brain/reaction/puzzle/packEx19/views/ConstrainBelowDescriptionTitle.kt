/*
 * Constraint block that places a ConstraintLayout child directly beneath the description title
 * reference, at full parent width.
 */
package brain.reaction.puzzle.packEx19.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Lambda

internal class ConstrainBelowDescriptionTitle(
    private val descriptionTitle:ConstrainedLayoutReference
):Lambda<Unit>(1),(ConstrainScope) ->Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope){
            top.linkTo(descriptionTitle.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
        }
    }

}
