/*
 * Closes the held activity and does nothing when it is null.
 */
package brain.reaction.puzzle.packEx23.views

import android.app.Activity

internal class FinishAction constructor(
    private val activity: Activity?
) {
    internal operator fun invoke() {
        activity?.finish()
    }
}
