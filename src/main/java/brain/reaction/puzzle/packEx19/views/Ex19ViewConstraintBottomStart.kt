/*
 * Supplies a ConstraintLayout constraint block that pins an element to the bottom-left corner of
 * its parent and picks its width from the screen orientation.
 */
package brain.reaction.puzzle.packEx19.views

import android.content.res.Configuration
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal class Ex19ViewConstraintBottomStart(private val orientation: Int) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            // Bias 0f pins it to the start edge; Ex19ViewConstraintBottomEnd mirrors this at the end.
            linkTo(start = parent.start, end = parent.end, bias = 0f)
            bottom.linkTo(parent.bottom)
            // Orientation is a Configuration constant compared only against landscape, so portrait
            // and undefined both fall to the wider 49.5% branch, e.g. 198dp of a 400dp parent
            // versus 112dp in landscape.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                width = Dimension.percent(0.28f)
            } else {
                width = Dimension.percent(0.495f)
            }
        }
    }
}
