/*
 * Shows one boolean pattern through ImagePixel, with border and dots in the blue border colour.
 */
package brain.reaction.puzzle.packEx21.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import brain.reaction.puzzle.packEx18.ui.theme.blueBorder

@Composable
fun RowScope.PixelRowContent(lst: List<Boolean>) {
    // The state is keyed on the list: a new list replaces it, while the same list keeps it across
    // recompositions.
    val lstState = remember(lst) { mutableStateOf(lst) }
    ImagePixel(
        state = lstState,
        cell = 18,
        borderColor = blueBorder,
        dotColor = blueBorder
    )
}
