/*
 * A back action that finishes the activity, or does nothing when it is null.
 */
package brain.reaction.puzzle.packMain.views

private class NoteDetailsBackAction(
    private val activity: NoteDetailsActivity?
) : Function0<Unit> {
    override fun invoke() {
        activity?.finish()
    }
}
