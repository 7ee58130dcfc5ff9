/*
 * Chooses where an element sits from the game state and orientation: on first play it is centred
 * between txtDesc and btnStart; otherwise portrait places it above ba, and landscape places it
 * left of ba, between txtDesc and btnStart.
 */
package brain.reaction.puzzle.packEx18.views

import android.content.res.Configuration
import androidx.compose.runtime.State
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class GameLayoutConstraints(
    private val firstPlay: State<Boolean>?,
    private val txtDesc: ConstrainedLayoutReference,
    private val btnStart: ConstrainedLayoutReference,
    private val orientation: Int,
    private val ba: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constraints: ConstrainScope) {
        // A null firstPlay state counts as not first play, so it falls through to the orientation
        // checks.
        if (firstPlay?.value == true) {
            constraints.apply {
                linkTo(parent.start, parent.end)
                linkTo(txtDesc.bottom, btnStart.top)
            }
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) { // Portrait mode
            constraints.apply {
                linkTo(parent.start, parent.end)
                linkTo(txtDesc.bottom, ba.top)
            }
        } else { // Landscape mode
            constraints.apply {
                linkTo(parent.start, ba.start)
                linkTo(txtDesc.bottom, btnStart.top)
            }
        }
    }
}
