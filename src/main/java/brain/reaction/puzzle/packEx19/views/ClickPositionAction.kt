/*
 * Click handler that calls the view model's clickPosition only while the supplied enabled state
 * holds true.
 */
package brain.reaction.puzzle.packEx19.views

import androidx.compose.runtime.State
import brain.reaction.puzzle.packEx19.models.Ex19ViewModel

class ClickPositionAction(
    private val enabled: State<Boolean>?,
    private val viewModel: Ex19ViewModel
) : () -> Unit {
    override fun invoke() {
        // A null state is treated as disabled.
        if (enabled?.value == true) {
            viewModel.clickPosition()
        }
    }
}
