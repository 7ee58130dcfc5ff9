/*
 * Constraint block that centres an element vertically between the images' bottom and the parent's
 * bottom. Its horizontal anchors depend on the screen orientation.
 */
package brain.reaction.puzzle.packEx20.views

import android.content.res.Configuration
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ImagesConstraint(
    private val images: ConstrainedLayoutReference,
    private val orientation: Int,
    private val txtDesc: ConstrainedLayoutReference
    ) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        linkTo(top = images.bottom, bottom = parent.bottom, bias = 0.5f)
        // In portrait the element spans the images' own edges. Any other orientation uses the
        // description text's edges, inset by 58 dp on each side.
        if (orientation == Configuration.ORIENTATION_PORTRAIT){
            linkTo(start = images.start, end = images.end, bias = 0.5f)
        }
        else{
            linkTo(start = txtDesc.start, end = txtDesc.end, startMargin = 58.dp, endMargin = 58.dp, bias = 0.5f)
        }

        // The width fills whichever span was chosen. In landscape that is the description width
        // minus 116 dp.
        width = Dimension.fillToConstraints
    }
}
