/*
 * Click callback that runs nMinus on the view model, doing nothing when it is null.
 */
package brain.reaction.puzzle.packEx19.views

import brain.reaction.puzzle.packEx19.models.Ex19ViewModel

internal class Ex19ViewMinus(private val viewModel: Ex19ViewModel?) : () -> Unit {
    override fun invoke() {
        viewModel?.nMinus()
    }
}
