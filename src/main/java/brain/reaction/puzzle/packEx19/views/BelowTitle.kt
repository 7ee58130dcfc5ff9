/*
 * Constraint block placing an element under title, both sides tied to the parent.
 */
package brain.reaction.puzzle.packEx19.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class BelowTitle(private val title: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(title.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        // Width is not set, so a narrower element is centered between these edges.
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
