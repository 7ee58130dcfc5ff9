/*
 * Pins an element to the parent's top-end corner with no margins.
 */
package brain.reaction.puzzle.packEx22.views

import androidx.constraintlayout.compose.ConstrainScope

internal val Ex22TopEndConstraint: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
    end.linkTo(parent.end)
}
