/*
 * Click handler that finishes the given activity and does nothing when the activity is null.
 */
package brain.reaction.puzzle.packEx22.views

import android.app.Activity

internal class Ex22FinishAction(
    private val activity: Activity?
) : () -> Unit {
    override fun invoke() {
        activity?.finish()
    }
}
