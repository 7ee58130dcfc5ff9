/*
 * Constrains only the top of a child to the bottom of the referenced line. Its horizontal position
 * and width keep ConstraintLayout defaults.
 */
package brain.reaction.puzzle.packTestResult.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TopBelowLineConstraint(private val line: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(line.bottom)
        }
    }
}
