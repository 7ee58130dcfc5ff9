/*
 * Pins an element to the parent's top-end corner with no margins, so it keeps its own size.
 */
package brain.reaction.puzzle.packEx19.views

import androidx.constraintlayout.compose.ConstrainScope

object TitleEndConstraints : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(it.parent.top)
        it.end.linkTo(it.parent.end)
    }
}
