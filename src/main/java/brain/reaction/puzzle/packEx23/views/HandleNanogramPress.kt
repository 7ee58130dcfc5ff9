package brain.reaction.puzzle.packEx23.views

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import brain.reaction.puzzle.packEx23.models.HowToPlayEx23ViewModel
import brain.reaction.puzzle.packEx23.models.NanogramRectHelper

/**
 * Handles interaction when the user presses inside the nanogram grid.
 *
 * This function is called during a pointer press gesture and determines:
 * - Which nanogram cell was pressed
 * - Updates the highlight state of that cell
 * - Updates drag coordinates for UI feedback (finger position)
 * - Saves the start drag position and triggers vibration if needed
 *
 * @param offset The touch offset; the legend sizes are subtracted to get grid coordinates.
 * @param currentX Mutable state that stores the X coordinate for drag effect.
 * @param legendXdp Width of the legend left of the grid.
 * @param currentY Mutable state that stores the Y coordinate for drag effect.
 * @param legendYdp Height of the legend above the grid.
 * @param cellsRect The list of precomputed nanogram cell rectangles.
 * @param highlightRow Mutable state to track the row index of the pressed cell.
 * @param highlightCol Mutable state to track the column index of the pressed cell.
 * @param startPosition Mutable state to store the starting (row, col) for drag.
 * @param viewModel The tutorial view model used for vibration and hiding the finger hint.
 */
internal suspend fun PressGestureScope.handleNanogramPress(
  offset: Offset,
  currentX: MutableState<Float>,
  legendXdp: Dp,
  currentY: MutableState<Float>,
  legendYdp: Dp,
  cellsRect: List<NanogramRectHelper>,
  highlightRow: MutableState<Int>,
  highlightCol: MutableState<Int>,
  startPosition: MutableState<Pair<Int, Int>>,
  viewModel: HowToPlayEx23ViewModel?
) {
  // Touch coordinates are shifted into grid space by removing the legend sizes in pixels. For
  // example, a 40 dp legend at density 2 turns x = 130 px into 50 px.
  currentX.value = offset.x - legendXdp.toPx()
  currentY.value = offset.y - legendYdp.toPx()
  // Only the first cell containing the point is handled, because the labelled return ends the
  // function. A press on the legend or outside all cells still updates currentX and currentY.
  cellsRect.map {
    if (it.rect.contains(Offset(currentX.value, currentY.value))) {
      it.nanogramCell.highlight = true
      highlightRow.value = it.row
      highlightCol.value = it.col
      startPosition.value = Pair(it.row, it.col)
      // Vibration happens only for cells whose status is 0. The finger hint is hidden for any hit
      // cell.
      if (it.nanogramCell.status == 0) viewModel?.vibrateEffect()
      viewModel?.hideFingerNanogram?.value = true
      return@handleNanogramPress
    }
  }
}
