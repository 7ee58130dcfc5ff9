/*
 * Turns drag movement into a straight-line cell selection anchored at the cell where the press
 * began. The press handler sets the anchor and starting position, and the reset handler zeroes the
 * accumulated distances. Each drag event here extends the selection along one axis, chosen by
 * which accumulated distance is larger. Highlight flags, the selected cell count and the
 * highlighted row and column indices are shared mutable state that the select and tap handlers
 * later read and clear.
 */
package brain.reaction.puzzle.packEx23.views

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import brain.reaction.puzzle.packEx23.models.HowToPlayEx23ViewModel
import brain.reaction.puzzle.packEx23.models.NanogramRectHelper
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

internal class NanogramTableTutorialDragLambda(
    private val highlightRow: MutableState<Int>,
    private val highlightCol: MutableState<Int>,
    private val currentX: MutableState<Float>,
    private val currentY: MutableState<Float>,
    private val distanceX: Ref.FloatRef,
    private val distanceY: Ref.FloatRef,
    private val activeRow: State<List<Int>>,
    private val activeCol: State<List<Int>>,
    private val cellsRect: List<NanogramRectHelper>,
    private val startPosition: MutableState<Pair<Int, Int>>,
    private val countCell: MutableState<Int>,
    private val viewModel: HowToPlayEx23ViewModel?,
) : Function2<PointerInputChange, Offset, Unit> {
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        change.consume()

        // A highlighted row or column of -1 means no press landed on a cell, so the drag is
        // ignored.
        if (dragAmount != Offset.Unspecified && highlightRow.value != -1 && highlightCol.value != -1) {
            currentX.value += dragAmount.x
            currentY.value += dragAmount.y

            // These totals build up from the last reset and decide the axis; currentX/currentY
            // hold the absolute pointer position used for hit testing.
            distanceX.element += dragAmount.x
            distanceY.element += dragAmount.y

            // Position and distance are still tracked even when neither index is active, so a drag
            // that later enters an active line continues smoothly.
            if (activeRow.value?.contains(highlightCol.value) != true &&
                activeCol.value?.contains(highlightRow.value) != true
            ) {
                return
            }

            val position = Offset(currentX.value, currentY.value)

            // Ties go to the else branch: if |dx| equals |dy|, the selection follows the column.
            if (abs(distanceX.element) > abs(distanceY.element)) {
                for (helper in cellsRect) {
                    helper.rect.takeIf { it.contains(position) } ?: continue

                    highlightRow.value = helper.row
                    highlightCol.value = startPosition.value.second

                    // Example: anchor (2,3) with the finger over row 5 gives count 3, so rows 2
                    // through 5 of column 3 are highlighted and countCell becomes 4. Over row 0,
                    // count is -2, so rows 0 through 2 are highlighted and countCell is 3.
                    val col = cellsRect.filter { it.col == startPosition.value.second }

                    val count = helper.row - startPosition.value.first

                    // Every highlight is cleared first so a shrinking drag does not leave earlier
                    // cells lit.
                    for (helper1 in cellsRect) {
                        helper1.nanogramCell.highlight = false
                    }

                    val minimum = min(0, count)
                    val maximum = max(0, count)

                    for (i in minimum..maximum) {
                        col
                            .find { it.row == (startPosition.value.first + i) }
                            ?.nanogramCell?.highlight = true
                    }

                    // The previous count is kept so vibration fires only when the selection length
                    // actually changes.
                    val size = countCell.value
                    countCell.value = abs(count) + 1

                    if (helper.nanogramCell.status == 0 && size != countCell.value) {
                        viewModel?.vibrateEffect()
                    }
                    break
                }
            } else {
                // Mirrors the branch above with the row fixed at the anchor and the column taken
                // from the cell under the finger.
                for (helper in cellsRect) {
                    helper.rect.takeIf { it.contains(position) } ?: continue

                    highlightRow.value = startPosition.value.first
                    highlightCol.value = helper.col

                    val row = cellsRect.filter { it.row == startPosition.value.first }

                    val count = helper.col - startPosition.value.second

                    for (helper1 in cellsRect) {
                        helper1.nanogramCell.highlight = false
                    }

                    val minimum = min(0, count)
                    val maximum = max(0, count)

                    for (i in minimum..maximum) {
                        row
                            .find { it.col == (startPosition.value.second + i) }
                            ?.nanogramCell?.highlight = true
                    }

                    val size = countCell.value
                    countCell.value = abs(count) + 1

                    // Vibrate when the selection size changes over a cell with status 0
                    if (helper.nanogramCell.status == 0 && size != countCell.value) {
                        viewModel?.vibrateEffect()
                    }

                    break
                }
            }
        }
    }
}
