/*
 * Constraint block placing a child under the title reference, linked to both parent edges.
 */
package brain.reaction.puzzle.packEx19.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.internal.Lambda

internal class ConstrainBelowTitle(
    private val title:ConstrainedLayoutReference
):Lambda<Unit>(1),(ConstrainScope) ->Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope){
            top.linkTo(title.bottom)
            start.linkTo(parent.start)
            // The width is left unset, so the child keeps its own width and is centered between
            // the edges.
            end.linkTo(parent.end)
        }
    }

}
