/*
 * Closes the given activity when invoked, and does nothing if it is null.
 */
package brain.reaction.puzzle.packEx18.views

import android.app.Activity

internal class FinishAction(private val activity: Activity?) : Function0<Unit> {
    override fun invoke() {
        activity?.finish()
    }
}
