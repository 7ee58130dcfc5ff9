/*
 * Constrains only the top of a child to the bottom of the referenced name element. Its horizontal
 * position and width keep ConstraintLayout defaults.
 */
package brain.reaction.puzzle.packTestResult.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TopBelowNameConstraint(private val name: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(name.bottom)
        }
    }
}
