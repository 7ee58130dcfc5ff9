/*
 * Publishes a copy of the bar values and their colours to the view model, so later edits to tmp
 * don't reach the chart.
 */
package brain.reaction.puzzle.packMain.models

import androidx.compose.ui.graphics.Color

internal class StatisticsViewModelCalcChartBar4(
    private val model: StatisticsViewModel,
    private val tmp: List<Pair<Float, Color>>
) {
    suspend fun run() {
        model.valuesChartBar.value = tmp.toList()
    }
}
