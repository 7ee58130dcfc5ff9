/*
 * Callback that finishes the given Activity, or does nothing when it is null.
 */
package brain.reaction.puzzle.packEx19.views

import android.app.Activity

class FinishActivityAction(private val activity: Activity?): () -> Unit {
    override fun invoke() {
        activity?.finish()
    }
}
