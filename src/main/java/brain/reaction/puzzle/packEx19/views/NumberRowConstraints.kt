/*
 * Anchors an element to the parent's bottom and end edge, with its width set as a share of the
 * parent width by orientation.
 */
package brain.reaction.puzzle.packEx19.views

import android.content.res.Configuration
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

class NumberRowConstraints(private val orientation: Int) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        // Bias 1.0 pushes it fully to the end, mirroring BottomButtonConstraints at the start.
        it.linkTo(it.parent.start, it.parent.end, bias = 1.0f)
        it.bottom.linkTo(it.parent.bottom)
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape gets 0.28; every other value gets 0.495.
            it.width = Dimension.percent(0.28f)
        } else {
            it.width = Dimension.percent(0.495f)
        }
    }
}
