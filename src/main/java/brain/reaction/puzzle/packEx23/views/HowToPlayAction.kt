/*
 * Opens the how-to-play screen for this exercise from the held activity, if there is one.
 */
package brain.reaction.puzzle.packEx23.views

import android.app.Activity

internal class HowToPlayAction constructor(
    private val activity: Activity?
) {
    internal operator fun invoke() {
        activity?.run { startActivity(HowToPlayEx23Activity.newInstance(this)) }
    }
}
