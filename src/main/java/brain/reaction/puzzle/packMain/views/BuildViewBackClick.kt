/*
 * Click handler that finishes the given activity, or does nothing if the activity is null.
 */
package brain.reaction.puzzle.packMain.views

class BuildViewBackClick(private val activity: ExAndResActivity?) : () -> Unit {
    override fun invoke() {
        activity?.finish()
    }
}
