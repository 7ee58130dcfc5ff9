/*
 * Handles a tap by acting on the single highlighted cell the press handler left behind. If that
 * cell lies in an active line, it is passed to the view model. If it lies outside every active
 * line, it is simply unhighlighted.
 */
package brain.reaction.puzzle.packEx23.views

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import brain.reaction.puzzle.packEx23.models.HowToPlayEx23ViewModel
import brain.reaction.puzzle.packEx23.models.NanogramRectHelper

internal class NanogramTableTutorialTapLambda(
    private val cellsRect: List<NanogramRectHelper>,
    private val highlightRow: MutableState<Int>,
    private val highlightCol: MutableState<Int>,
    private val activeCol: State<List<Int>>,
    private val activeRow: State<List<Int>>,
    private val viewModel: HowToPlayEx23ViewModel?,
) : Function1<Offset, Unit> {
    override fun invoke(offset: Offset) {
        // Only the first highlighted cell is considered; after a plain press there is exactly one.
        val cell = cellsRect.find { it.nanogramCell.highlight }
        if (cell != null && (activeCol.value?.contains(cell.row) == true || activeRow.value?.contains(cell.col) == true)) {
            // The highlight on this cell is not cleared here.
            viewModel?.tapCell(cell)
        } else if (cell != null) {
            cell.nanogramCell.highlight = false
        } else {
            highlightRow.value = -1
            highlightCol.value = -1
            return
        }

        highlightRow.value = -1
        highlightCol.value = -1
    }
}
