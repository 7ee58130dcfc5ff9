/*
 * Records where a drag began in the two offset states and forwards the same coordinates to the
 * view model's onDragStart.
 */
package brain.reaction.puzzle.packEx18.views

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import brain.reaction.puzzle.packEx18.models.Ex18ViewModel

internal fun dragStart(
    offset: Offset,
    viewModel: Ex18ViewModel?,
    offsetX: MutableState<Float>,
    offsetY: MutableState<Float>
) {
    // An unspecified offset is ignored, leaving both states and the view model untouched.
    if (offset != Offset.Unspecified) {
        offsetX.value = offset.x //capture the initial touch point for dragging
        offsetY.value = offset.y
        viewModel?.onDragStart(offset.x, offset.y)
    }
}
