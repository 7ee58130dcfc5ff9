/*
 * Asks the view model to start the game and is skipped when it is null.
 */
package brain.reaction.puzzle.packEx23.views

import brain.reaction.puzzle.packEx23.models.Ex23ViewModel

internal class StartGameAction constructor(
    private val viewModel: Ex23ViewModel?
) {
    internal operator fun invoke() {
        viewModel?.startGame()
    }
}
