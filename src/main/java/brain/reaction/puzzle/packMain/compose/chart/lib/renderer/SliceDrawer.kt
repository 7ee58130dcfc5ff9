/*
 * Defines a pluggable way to paint one pie-chart slice: callers pass the drawing scope, canvas,
 * chart area, angle range and slice data.
 */
package brain.reaction.puzzle.packMain.compose.chart.lib.renderer

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.drawscope.DrawScope

import brain.reaction.puzzle.packMain.compose.chart.lib.PieChartData

interface SliceDrawer {
  fun drawSlice(
    drawScope: DrawScope,
    canvas: Canvas,
    area: Size,
    startAngle: Float,
    sweepAngle: Float,
    slice: PieChartData.Slice
  )
}
