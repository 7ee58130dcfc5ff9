/*
 * Waits 524 ms, then sets the view model's dotColor to transparent. It does nothing if the view
 * model or dotColor is null.
 */
package brain.reaction.puzzle.packEx21.views

import androidx.compose.ui.graphics.Color
import brain.reaction.puzzle.packEx21.models.Ex21ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DotColorReset(private val viewModel: Ex21ViewModel?) {
    suspend operator fun invoke(scope: CoroutineScope) {
        delay(524)
        viewModel?.dotColor?.value = Color.Transparent
    }
}
