/*
 * Singleton constraint block that pins an element to its parent's top-end corner, with no margins.
 */
package brain.reaction.puzzle.packEx20.views

import androidx.constraintlayout.compose.ConstrainScope

internal object TopEndConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) : Unit = with(constrainAs) {
            top.linkTo(parent.top)
            end.linkTo(parent.end)
        }
}
