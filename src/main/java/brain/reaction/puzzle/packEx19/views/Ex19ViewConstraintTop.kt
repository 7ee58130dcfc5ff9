/*
 * Pins an element to the parent's top-end corner with no margins, keeping its own measured size
 * since no width or height is set.
 */
package brain.reaction.puzzle.packEx19.views

import androidx.constraintlayout.compose.ConstrainScope

internal object Ex19ViewConstraintTop : (ConstrainScope) -> Unit {
    override operator fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.end.linkTo(constrainScope.parent.end)
    }
}
