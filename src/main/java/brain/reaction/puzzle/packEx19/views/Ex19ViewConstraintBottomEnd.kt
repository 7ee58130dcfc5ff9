/*
 * Supplies a ConstraintLayout constraint block that pins an element to the bottom-right corner of
 * its parent and picks its width from the screen orientation.
 */
package brain.reaction.puzzle.packEx19.views

import android.content.res.Configuration
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * Mirror of Ex19ViewConstraintBottomStart, anchored to the parent end instead of the start.
 */
internal class Ex19ViewConstraintBottomEnd(private val orientation: Int) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            linkTo(start = parent.start, end = parent.end, bias = 1f)
            bottom.linkTo(parent.bottom)
            // Any orientation other than ORIENTATION_LANDSCAPE, including undefined, takes the
            // 49.5% width; used with Ex19ViewConstraintBottomStart, 0.495 + 0.495 leaves 1% of the
            // parent between them, while in landscape 0.28 + 0.28 leaves 44%.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                width = Dimension.percent(0.28f)
            } else {
                width = Dimension.percent(0.495f)
            }
        }
    }
}
