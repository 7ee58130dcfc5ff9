/*
 * Constraint block that pins an element 34 dp below the parent's top and spans it across the
 * parent.
 */
package brain.reaction.puzzle.packEx23.views

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object CloseIconConstraints : ConstrainScope.() -> Unit
{
	override fun invoke(scope: ConstrainScope)
	{
		with(scope)
		{
			top.linkTo(parent.top, 34.dp)
			// 20 dp margins on both sides.
			linkTo(parent.start, parent.end, 20.dp, 20.dp)
			// Width fills the space between the margins rather than wrapping the content.
			width = Dimension.fillToConstraints
		}
	}
}
