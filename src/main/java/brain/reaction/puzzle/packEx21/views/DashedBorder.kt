/*
 * A draw lambda that outlines the whole drawing area with a dashed rounded rectangle in the given
 * colour.
 */
package brain.reaction.puzzle.packEx21.views

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

class DashedBorder(private val textColor: Color) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // Dashes and gaps are each 12 px, with no phase offset. The 6 px stroke is centred on the
        // edge, so half of it falls outside the bounds.
        val stroke = Stroke(
            width = 6f,
            pathEffect = PathEffect.dashPathEffect(intervals = floatArrayOf(12f, 12f), phase = 0f)
        )
        drawScope.drawRoundRect(
            color = textColor,
            cornerRadius = CornerRadius(18f),
            style = stroke
        )
    }
}
