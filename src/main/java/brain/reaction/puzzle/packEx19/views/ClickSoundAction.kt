/*
 * Click handler that calls clickSound on the view model only while the enabled state is true.
 */
package brain.reaction.puzzle.packEx19.views

import androidx.compose.runtime.State
import brain.reaction.puzzle.packEx19.models.Ex19ViewModel

class ClickSoundAction(
    private val enabled: State<Boolean>?,
    private val viewModel: Ex19ViewModel
) : () -> Unit {
    override fun invoke() {
        // A null state counts as disabled.
        if (enabled?.value == true) {
            viewModel.clickSound()
        }
    }
}
