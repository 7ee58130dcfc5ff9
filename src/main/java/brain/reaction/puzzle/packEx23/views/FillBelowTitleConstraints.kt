/*
 * Constraint block that fills the area under the title reference, inside the parent's side and
 * bottom edges.
 */
package brain.reaction.puzzle.packEx23.views

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class FillBelowTitleConstraints(
	private val refTxtTitle: ConstrainedLayoutReference
) : ConstrainScope.() -> Unit
{
	override fun invoke(scope: ConstrainScope)
	{
		with(scope)
		{
			linkTo(parent.start, parent.end, 20.dp, 20.dp)
			// Vertically the element runs from 21 dp below the title's bottom to 20 dp above the
			// parent's bottom.
			linkTo(refTxtTitle.bottom, parent.bottom, 21.dp, 20.dp)
			width = Dimension.fillToConstraints
			// Both sizes fill their anchors, so a 400 dp wide parent gives a 360 dp wide element.
			height = Dimension.fillToConstraints
		}
	}
}
