/*
 * Places an element directly under txtTitle, aligned with txtTitle's start edge and stretched to
 * the parent's end minus 24 dp.
 */
package brain.reaction.puzzle.packEx18.views

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TitleConstraints(private val txtTitle: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(constraints: ConstrainScope) {
        constraints.apply {
            top.linkTo(txtTitle.bottom)
            start.linkTo(txtTitle.start)
            end.linkTo(parent.end, margin = 24.dp)
            // fillToConstraints makes the width follow txtTitle's start position instead of the
            // content.
            width = Dimension.fillToConstraints
        }
    }
}
