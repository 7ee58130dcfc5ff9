/*
 * Waits 524 ms, then sets the dot color transparent; a null view model only waits.
 */
package brain.reaction.puzzle.packEx20.views

import androidx.compose.ui.graphics.Color
import brain.reaction.puzzle.packEx20.models.Ex20ViewModel
import kotlinx.coroutines.delay

suspend fun resetDotColor(viewModel: Ex20ViewModel?) {
    delay(524)
    viewModel?.dotColor?.value = Color.Transparent
}
