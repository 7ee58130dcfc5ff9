/*
 * Ends a drag selection by sending the selected cells to the view model and then clearing all
 * selection state.
 */
package brain.reaction.puzzle.packEx23.views

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import brain.reaction.puzzle.packEx23.models.HowToPlayEx23ViewModel
import brain.reaction.puzzle.packEx23.models.NanogramRectHelper

internal class NanogramTableTutorialSelectLambda(
    private val cellsRect: List<NanogramRectHelper>,
    private val highlightRow: MutableState<Int>,
    private val highlightCol: MutableState<Int>,
    private val countCell: MutableState<Int>,
    private val activeCol: State<List<Int>>,
    private val activeRow: State<List<Int>>,
    private val viewModel: HowToPlayEx23ViewModel?,
) : Function0<Unit> {
    override fun invoke() {
        // The filter must run before the highlights are cleared below, or nothing would be sent.
        // Only cells whose row is listed in activeCol, or whose column is listed in activeRow,
        // count.
        viewModel?.selectArea(
            cellsRect.filter {
                it.nanogramCell.highlight && (activeCol.value?.contains(it.row) == true ||
                        activeRow.value?.contains(it.col) == true)
            }
        )

        cellsRect.filter { it.nanogramCell.highlight }.forEach {
            it.nanogramCell.highlight = false
        }

        // -1 marks "no selection", which makes the drag handler ignore further movement until the
        // next press.
        highlightRow.value = -1
        highlightCol.value = -1
        countCell.value = -1
    }
}
