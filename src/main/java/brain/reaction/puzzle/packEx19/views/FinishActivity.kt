/*
 * Callback that finishes the given activity and does nothing when it is null.
 */
package brain.reaction.puzzle.packEx19.views

import android.app.Activity

internal class FinishActivity(
    private val activity: Activity?,
) : Function0<Unit> {
    override fun invoke() {
        activity?.finish()
    }
}
