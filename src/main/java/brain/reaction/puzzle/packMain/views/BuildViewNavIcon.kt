/*
 * Navigation icon button whose click finishes the activity through BuildViewBackClick, with
 * EActivityViewTitle drawn as its content.
 */
package brain.reaction.puzzle.packMain.views

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
fun BuildViewNavIcon(activity: ExAndResActivity?) {
    IconButton(onClick = BuildViewBackClick(activity)) {
        EActivityViewTitle()
    }
}
