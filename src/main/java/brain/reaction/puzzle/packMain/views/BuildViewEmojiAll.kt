/*
 * Builds the "all" emoji row from the all icon, the green tint and the "all" label, and passes it
 * to ItemList with the summed total and an EmojiBackClick handler.
 */
package brain.reaction.puzzle.packMain.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource

import brain.reaction.puzzle.R
import brain.reaction.puzzle.packMain.ui.theme.green

import kotlin.Triple

@Composable
fun BuildViewEmojiAll(
    emojis: State<List<Pair<Int, Int>>>?,
    activity: ExAndResActivity?
) {
    val item = Triple(R.drawable.ic_all_1, green, stringResource(R.string.all))
    var totalE = 0
    // A null state or null list leaves the total at 0; for example, pairs (5,3) and (7,4) sum to
    // 7.
    emojis?.value?.forEach { totalE += it.second }
    ItemList(item, totalE, onClick = EmojiBackClick(activity))
}
