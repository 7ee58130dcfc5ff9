/*
 * Clears the expanded flag, then asks the view model, if present, to sort by quantity. The flag is
 * cleared even without a view model.
 */
package brain.reaction.puzzle.packMain.views

import androidx.compose.runtime.MutableState

import brain.reaction.puzzle.packMain.models.ExAndResViewModel

private class OverflowSortByQuantity(
    private val expanded: MutableState<Boolean>,
    private val viewModel: ExAndResViewModel?
) : Function0<Unit> {
    override fun invoke() {
        expanded.value = false
        viewModel?.sortByQuantity()
    }
}
