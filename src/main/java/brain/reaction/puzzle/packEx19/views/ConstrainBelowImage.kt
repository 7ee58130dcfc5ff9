/*
 * Constraint block that only pins a child's top to the image's bottom edge.
 */
package brain.reaction.puzzle.packEx19.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.internal.Lambda

internal class ConstrainBelowImage(
    private val image:ConstrainedLayoutReference
):Lambda<Unit>(1),(ConstrainScope) ->Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope){
            // No start, end or width is set here, so horizontal placement stays at the scope's
            // defaults.
            top.linkTo(image.bottom)
        }
    }

}
