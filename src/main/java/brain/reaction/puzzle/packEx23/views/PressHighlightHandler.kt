/*
 * Press handler for the tutorial grid. On a press it stores the press coordinates and highlights
 * each cell whose rectangle contains the point, saving that cell's index as the start position. It
 * also asks the view model to update columns and vibrate, and hides the finger hint. Results go to
 * MutableState fields that the surrounding composable reads.
 */
package brain.reaction.puzzle.packEx23.views

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import brain.reaction.puzzle.packEx23.models.HowToPlayEx23ViewModel
import brain.reaction.puzzle.packEx23.models.TutorialCell

private class PressHighlightHandler(
	private val doneOn: State<Boolean>,
	private val active: Boolean,
	private val currentX: MutableState<Float>,
	private val currentY: MutableState<Float>,
	private val cellsRect: List<Pair<TutorialCell, Rect>>,
	private val startPosition: MutableState<Int>,
	private val viewModel: HowToPlayEx23ViewModel?,
	private val fingerHide: MutableState<Boolean>
) : suspend PressGestureScope.(Offset) -> Unit
{
	override suspend fun invoke(scope: PressGestureScope, offset: Offset)
	{
		// Presses are ignored once doneOn is true or if the handler was built inactive.
		if (!doneOn.value && active)
		{
			currentX.value = offset.x
			currentY.value = offset.y
			// Highlight every cell whose bounds contain the press position
			run {
				cellsRect.forEach { pair ->
					val rect = pair.second

					// When rectangles overlap, the last match in list order sets startPosition,
					// and each match triggers one updateCols and one vibration.
					if (rect.contains(offset))
					{
						pair.first.highlight = true
						startPosition.value = pair.first.index
						// With a null view model, the highlight and start position still change.
						viewModel?.updateCols()
						viewModel?.vibrateEffect()
						fingerHide.value = true
					}
				}
			}
		}
	}
}
