/*
 * Anchors an element to the parent's bottom and start edge, and sets its width as a share of the
 * parent width that depends on the given orientation.
 */
package brain.reaction.puzzle.packEx19.views

import android.content.res.Configuration
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

class BottomButtonConstraints(private val orientation: Int) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        // Bias 0 pushes it fully to the start side; NumberRowConstraints uses bias 1.0 for the
        // opposite side.
        it.linkTo(it.parent.start, it.parent.end, bias = 0f)
        it.bottom.linkTo(it.parent.bottom)
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Any orientation other than landscape, undefined included, gets 0.495.
            it.width = Dimension.percent(0.28f)
        } else {
            it.width = Dimension.percent(0.495f)
        }
    }
}
