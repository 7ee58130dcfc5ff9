/*
 * Constraint block that places an element relative to the tutorial table reference: below the
 * table in portrait, beside it in landscape.
 */
package brain.reaction.puzzle.packEx23.views

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class NanogramTableTutorialConstraints(
	private val isPortrait: Boolean,
	private val refNanogramTableTutorial: ConstrainedLayoutReference
) : ConstrainScope.() -> Unit
{
	override fun invoke(scope: ConstrainScope)
	{
		with(scope)
		{
			if (isPortrait)
			{
				// Portrait: 18 dp under the table's bottom, centered horizontally in the parent.
				top.linkTo(refNanogramTableTutorial.bottom, 18.dp)
				linkTo(parent.start, parent.end)
			}
			else
			{
				// Landscape: starts at the table's end edge.
				start.linkTo(refNanogramTableTutorial.end)
				// Spans the table's top and bottom with a 96 dp top margin and no bottom margin.
				linkTo(refNanogramTableTutorial.top, refNanogramTableTutorial.bottom, 96.dp)
			}
		}
	}
}
