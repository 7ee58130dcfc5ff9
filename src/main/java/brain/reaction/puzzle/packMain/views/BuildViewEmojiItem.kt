/*
 * Lazy list item for the emoji at index; it only hands the index and the shared state to
 * ItemListEmoji.
 */
package brain.reaction.puzzle.packMain.views

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
fun LazyItemScope.BuildViewEmojiItem(
    index: Int,
    emojis: State<List<Pair<Int, Int>>>
) {
    ItemListEmoji(index, emojis)
}
