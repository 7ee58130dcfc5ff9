/*
 * Handles a press on the nonogram grid. The press offset is shifted into grid-local coordinates by
 * subtracting the legend widths. The first cell rectangle containing the point becomes the
 * highlighted start of an edit, and its row, column and start position are written into shared
 * Compose states that the caller also holds.
 */
package brain.reaction.puzzle.packEx23.views

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp

import brain.reaction.puzzle.packEx23.models.Ex23ViewModel
import brain.reaction.puzzle.packEx23.models.NanogramRectHelper

/**
 * Handler press rect nanogram
 */
internal class NanogramPressHandler(
    private val currentX: MutableState<Float>,
    private val legendXdp: Dp,
    private val currentY: MutableState<Float>,
    private val legendYdp: Dp,
    private val cellsRect: List<NanogramRectHelper>,
    private val highlightRow: MutableState<Int>,
    private val highlightCol: MutableState<Int>,
    private val startPosition: MutableState<Pair<Int, Int>>,
    private val onEdit: MutableState<Boolean>,
    private val viewModel: Ex23ViewModel?
){
    /**
     * PressGestureScope is a Density, so the legend Dp values convert to pixels here. currentX and
     * currentY are updated even when the press misses every cell, and can then be negative. Only a
     * hit on a cell whose status is 0 vibrates.
     */
    suspend fun onPress(scope: PressGestureScope, offset: Offset) = with(scope) {
        currentX.value = offset.x - legendXdp.toPx()
        currentY.value = offset.y - legendYdp.toPx()
        val normOffset = Offset(
            x = offset.x - legendXdp.toPx(),
            y = offset.y - legendYdp.toPx(),
        )
        // only the first cell containing the press is handled
        for (cell in cellsRect) {
            if (cell.rect.contains(normOffset)) {
                cell.nanogramCell.highlight = true
                highlightRow.value = cell.row
                highlightCol.value = cell.col
                startPosition.value = Pair(cell.row, cell.col)
                onEdit.value = true
                if (cell.nanogramCell.status == 0){
                    viewModel?.vibrateEffect()
                }
                break
            }
        }
    }
}
