/*
 * Anchors the title 48dp below the parent's top and 20dp in from its start edge.
 */
package brain.reaction.puzzle.packEx22.views

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal val Ex22TitleConstraint: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top, margin = 48.dp)
    start.linkTo(parent.start, margin = 20.dp)
}
