/*
 * Pins a child to the parent's end edge and aligns it vertically with the referenced name element.
 */
package brain.reaction.puzzle.packTestResult.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class NameConstraint(private val name: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            end.linkTo(parent.end)
            // Linking both top and bottom to the name's edges centres the child vertically against
            // it when their heights differ.
            top.linkTo(name.top)
            bottom.linkTo(name.bottom)
        }
    }
}
