/*
 * Draws an icon button with fixed content. Clicking it runs a remembered NoteDetailsBackAction,
 * which finishes the note details activity.
 */
package brain.reaction.puzzle.packMain.views

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

private class NoteDetailsNavIconContent(
    private val activity: NoteDetailsActivity?
) {
    @Composable
    operator fun invoke() {
        // The back action is recreated only when the activity changes
        val onClick = remember(activity) { NoteDetailsBackAction(activity) }
        IconButton(
            onClick = onClick,
            content = ComposableSingletonsNoteDetailsActivityKt.`lambda-5`,
        )
    }
}
