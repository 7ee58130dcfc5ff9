package brain.reaction.puzzle.packMain.compose.chart.lib

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import brain.reaction.puzzle.packMain.compose.chart.lib.renderer.SimpleSliceDrawer
import brain.reaction.puzzle.packMain.compose.chart.lib.renderer.SliceDrawer

/** The slices of one pie; each slice's share is its value over the sum of all values. */
data class PieChartData(val slices: List<Slice>) {
    data class Slice(val value: Float, val color: Color)

    val totalSize: Float get() = slices.sumOf { it.value.toDouble() }.toFloat()
}

/** Draws the slices clockwise from the top, each through sliceDrawer. */
@Composable
fun PieChart(
    pieChartData: PieChartData,
    modifier: Modifier = Modifier,
    sliceDrawer: SliceDrawer = SimpleSliceDrawer()
) {
    Canvas(modifier = modifier) {
        val total = pieChartData.totalSize
        if (total <= 0f) return@Canvas
        drawIntoCanvas { canvas ->
            var startAngle = -90f
            pieChartData.slices.forEach { slice ->
                val sweepAngle = 360f * slice.value / total
                sliceDrawer.drawSlice(this, canvas, size, startAngle, sweepAngle, slice)
                startAngle += sweepAngle
            }
        }
    }
}
