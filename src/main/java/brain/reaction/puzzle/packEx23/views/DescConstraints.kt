/*
 * Centres a composable horizontally in the parent and vertically in the gap below the description
 * text, placed by screen orientation.
 */
package brain.reaction.puzzle.packEx23.views

import android.content.res.Configuration
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class DescConstraints(
    private val configuration: Configuration,
    private val txtDesc: ConstrainedLayoutReference
) {
    internal operator fun invoke(constrainAs: ConstrainScope) {
        // Portrait puts it a quarter of the way down that gap, and any other orientation centres
        // it.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            constrainAs.linkTo(txtDesc.bottom, constrainAs.parent.bottom, bias = .25f)
        } else {
            constrainAs.linkTo(txtDesc.bottom, constrainAs.parent.bottom)
        }
        constrainAs.linkTo(
            start = constrainAs.parent.start,
            end = constrainAs.parent.end
        )
    }
}
