package brain.reaction.puzzle.packMain.compose.chart.lib.renderer

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.drawscope.DrawScope
import brain.reaction.puzzle.packMain.compose.chart.lib.PieChartData

/**
 * Draws each slice as an arc of a ring. sliceThickness is the ring's width in percent of the
 * radius: 100 gives a full pie, 28 a thin donut.
 */
class SimpleSliceDrawer(private val sliceThickness: Float = 25f) : SliceDrawer {
    private val paint = Paint().apply { isAntiAlias = true; style = PaintingStyle.Stroke }

    override fun drawSlice(
        drawScope: DrawScope,
        canvas: Canvas,
        area: Size,
        startAngle: Float,
        sweepAngle: Float,
        slice: PieChartData.Slice
    ) {
        val radius = area.minDimension / 2
        val stroke = radius * sliceThickness.coerceIn(1f, 100f) / 100f
        val inset = stroke / 2
        paint.color = slice.color
        paint.strokeWidth = stroke
        canvas.drawArc(
            Rect(
                area.width / 2 - radius + inset, area.height / 2 - radius + inset,
                area.width / 2 + radius - inset, area.height / 2 + radius - inset
            ),
            startAngle, sweepAngle, false, paint
        )
    }
}
