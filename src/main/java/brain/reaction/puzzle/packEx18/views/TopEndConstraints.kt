/*
 * Pins an element to the parent's top-end corner with no margins, sized by its own content.
 */
package brain.reaction.puzzle.packEx18.views

import androidx.constraintlayout.compose.ConstrainScope

object TopEndConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(constraints: ConstrainScope) {
        constraints.apply {
            top.linkTo(parent.top)
            end.linkTo(parent.end)
        }
    }
}
