/*
 * Closes the given activity when invoked. A null activity makes it a no-op.
 */
package brain.reaction.puzzle.packEx21.views

import android.app.Activity

class FinishAction(
    private val activity: Activity?
) : () -> Unit {
    override fun invoke() {
        activity?.finish()
    }
}
