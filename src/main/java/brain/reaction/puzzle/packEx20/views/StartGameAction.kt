/*
 * Zero-argument callback that forwards to the view model's startGame, and does nothing when the
 * view model is null.
 */
package brain.reaction.puzzle.packEx20.views

import brain.reaction.puzzle.packEx20.models.Ex20ViewModel

internal class StartGameAction(private val viewModel: Ex20ViewModel?) : () -> Unit {
    override fun invoke() {
        viewModel?.startGame()
    }
}
