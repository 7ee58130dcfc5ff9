/*
 * Finishes the held activity when invoked, and does nothing if it is null.
 */
package brain.reaction.puzzle.packEx23.views

import android.app.Activity

private class CloseActivityAction(
	private val activity: Activity?
) : () -> Unit
{
	override fun invoke()
	{
		activity?.finish()
	}
}
