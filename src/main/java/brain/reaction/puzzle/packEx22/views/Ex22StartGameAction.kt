/*
 * Callable action that starts a game on the view model and does nothing when no view model is
 * supplied.
 */
package brain.reaction.puzzle.packEx22.views

import brain.reaction.puzzle.packEx22.models.Ex22ViewModel

internal class Ex22StartGameAction(
    private val viewModel: Ex22ViewModel?
) : () -> Unit {
    override fun invoke() {
        viewModel?.startGame()
    }
}
