/*
 * Constraint block that pins an element to the parent's top-end corner with no margins.
 */
package brain.reaction.puzzle.packEx23.views

import androidx.constraintlayout.compose.ConstrainScope

private object ParentTopEndConstraints : ConstrainScope.() -> Unit
{
	override fun invoke(scope: ConstrainScope)
	{
		with(scope)
		{
			top.linkTo(parent.top)
			end.linkTo(parent.end)
		}
	}
}
