package brain.reaction.puzzle.packEx19.views

import brain.reaction.puzzle.packEx19.models.Ex19ViewModel

/**
 * Click handler that calls startGame, or does nothing without a view model.
 */
class StartGameAction(private val viewModel: Ex19ViewModel?) : () -> Unit {
    override fun invoke() {
        viewModel?.startGame()
    }
}
