/*
 * Handles the start of a press on the tutorial grid. It converts the touch point into grid
 * coordinates by subtracting the legend offsets, which are converted from dp to pixels with the
 * press scope's density. The first cell whose rectangle contains that point becomes both the
 * highlighted cell and the drag anchor in startPosition.
 */
package brain.reaction.puzzle.packEx23.views

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import brain.reaction.puzzle.packEx23.models.HowToPlayEx23ViewModel
import brain.reaction.puzzle.packEx23.models.NanogramRectHelper

internal class NanogramTableTutorialPressLambda(
    private val currentX: MutableState<Float>,
    private val legendXdp: Float,
    private val currentY: MutableState<Float>,
    private val legendYdp: Float,
    private val cellsRect: List<NanogramRectHelper>,
    private val highlightRow: MutableState<Int>,
    private val highlightCol: MutableState<Int>,
    private val startPosition: MutableState<Pair<Int, Int>>,
    private val viewModel: HowToPlayEx23ViewModel?,
) : suspend PressGestureScope.(Offset) -> Unit {

    override suspend fun invoke(scope: PressGestureScope, offset: Offset) {
        val legendX = scope.run { legendXdp.dp.toPx() }
        val legendY = scope.run { legendYdp.dp.toPx() }

        // The stored position is grid-local, which is what the drag handler adds its deltas to. It
        // is updated even when the press misses every cell.
        currentX.value = offset.x - legendX
        currentY.value = offset.y - legendY

        val position = Offset(offset.x - legendX, offset.y - legendY)

        for (helper in cellsRect) {
            if (helper.rect.contains(position)) {
                helper.nanogramCell.highlight = true
                highlightRow.value = helper.row
                highlightCol.value = helper.col
                startPosition.value = helper.row to helper.col

                // Vibrate only when pressing a cell with status 0
                if (helper.nanogramCell.status == 0) {
                    viewModel?.vibrateEffect()
                }

                // Any press on a cell hides the finger hint, whatever the cell's status.
                viewModel?.hideFingerNanogram?.value = true
                break
            }
        }
    }
}
