/*
 * Starts the game through the view model when invoked. A null view model makes it a no-op.
 */
package brain.reaction.puzzle.packEx21.views

import brain.reaction.puzzle.packEx21.models.Ex21ViewModel

class StartGameAction(
    private val viewModel: Ex21ViewModel?
) : () -> Unit {
    override fun invoke() {
        viewModel?.startGame()
    }
}
