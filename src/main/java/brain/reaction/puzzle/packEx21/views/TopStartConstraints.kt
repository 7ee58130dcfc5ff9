package brain.reaction.puzzle.packEx21.views

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Top-start placement for the title, 48dp down and 20dp in.
 */
object TopStartConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top, margin = 48.dp)
        constrainScope.start.linkTo(constrainScope.parent.start, margin = 20.dp)
    }
}
