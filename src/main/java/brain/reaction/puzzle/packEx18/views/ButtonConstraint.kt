/*
 * Centers an element horizontally in its parent and ties its bottom to the top of the given
 * button, with a gap that depends on orientation.
 */
package brain.reaction.puzzle.packEx18.views

import android.content.res.Configuration
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ButtonConstraint(
    private val button: ConstrainedLayoutReference,
    private val orientation: Int,
) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            linkTo(start = parent.start, end = parent.end)
            // Portrait leaves 8dp above the button. Any other orientation gets -16dp, which pulls
            // the element down onto the button.
            bottom.linkTo(
                button.top,
                if (orientation == Configuration.ORIENTATION_PORTRAIT) 8.dp
                else (-16).dp
            )
        }
    }
}
