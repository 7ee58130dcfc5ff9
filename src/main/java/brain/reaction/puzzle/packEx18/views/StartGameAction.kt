/*
 * Invoking it starts the game on the view model, if one is present.
 */
package brain.reaction.puzzle.packEx18.views

import brain.reaction.puzzle.packEx18.models.Ex18ViewModel

class StartGameAction(private val viewModel: Ex18ViewModel?) : Function0<Unit> {
    override fun invoke() {
        viewModel?.startGame()
    }
}
