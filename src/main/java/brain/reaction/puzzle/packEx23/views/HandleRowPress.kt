package brain.reaction.puzzle.packEx23.views

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import brain.reaction.puzzle.packEx23.models.HowToPlayEx23ViewModel
import brain.reaction.puzzle.packEx23.models.TutorialCell

/**
 * Handles row press interactions for tutorial cells, updating the view model state and UI accordingly.
 *
 * This function checks if row press events should be handled based on the `doneOn` and `active` flags.
 * If both conditions are met, it updates the current position and highlights the corresponding tutorial cell.
 * Vibrations are triggered and finger hide state is updated accordingly.
 *
 * @param offset The touch point offset on the screen.
 * @param doneOn State indicating whether the row press interactions are complete.
 * @param active Whether the row press interactions are active.
 * @param currentX Mutable state holding the current X coordinate after interaction.
 * @param currentY Mutable state holding the current Y coordinate after interaction.
 * @param cellsRect List of pairs containing tutorial cells and their corresponding bounding rectangles.
 * @param startPosition Mutable state holding the starting position index of the interaction.
 * @param viewModel The view model associated with the tutorial interaction.
 * @param fingerHide Mutable state controlling the finger hide state.
 */
internal suspend fun PressGestureScope.handleRowPress(
  offset: Offset,
  doneOn: State<Boolean>,
  active: Boolean,
  currentX: MutableState<Float>,
  currentY: MutableState<Float>,
  cellsRect: List<Pair<TutorialCell, Rect>>,
  startPosition: MutableState<Int>,
  viewModel: HowToPlayEx23ViewModel?,
  fingerHide: MutableState<Boolean>
) {
  // Presses are ignored once doneOn is true or while inactive. In that case the coordinates,
  // highlight and startPosition all stay unchanged.
  if (!doneOn.value && active) {
    currentX.value = offset.x
    currentY.value = offset.y
    // The map is used only for its side effects. Every cell whose rect contains the point is
    // handled. With overlapping rects, several cells would highlight and startPosition would keep
    // the last match's index.
    cellsRect.map {
      if (it.second.contains(offset)) {
        it.first.highlight = true
        startPosition.value = it.first.index
        // These run once per matching cell, so a press outside every rect triggers no vibration
        // and keeps the finger shown.
        viewModel?.updateRows()
        viewModel?.vibrateEffect()
        fingerHide.value = true
      }
    }
  }
}
