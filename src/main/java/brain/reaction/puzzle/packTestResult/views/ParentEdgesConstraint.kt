/*
 * A singleton, since the constraint holds no state, that anchors a child to the parent's start,
 * top and end edges and leaves its bottom free.
 */
package brain.reaction.puzzle.packTestResult.views

import androidx.constraintlayout.compose.ConstrainScope

internal object ParentEdgesConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            end.linkTo(parent.end)
        }
    }

}
