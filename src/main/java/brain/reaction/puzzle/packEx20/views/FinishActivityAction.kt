/*
 * Zero-argument callback that finishes the given activity, and does nothing when the activity is
 * null.
 */
package brain.reaction.puzzle.packEx20.views

import android.app.Activity

private class FinishActivityAction(private val activity: Activity?) : () -> Unit {
    override fun invoke() {
        activity?.finish()
    }
}
