/*
 * Constrains only the top of a ConstraintLayout child to the bottom of the referenced image. Its
 * horizontal placement is left to ConstraintLayout's defaults.
 */
package brain.reaction.puzzle.packTestResult.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ImageConstraint(private val image: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(image.bottom)
        }
    }

}
