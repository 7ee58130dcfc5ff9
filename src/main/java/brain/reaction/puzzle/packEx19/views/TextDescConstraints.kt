/*
 * Places an element right after textN's end and centres it vertically on the details reference.
 */
package brain.reaction.puzzle.packEx19.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TextDescConstraints(
    private val textN: ConstrainedLayoutReference,
    private val details: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        // There is no margin and no end link, so it touches textN and keeps its own content width.
        it.start.linkTo(textN.end)
        it.linkTo(details.top, details.bottom)
    }
}
