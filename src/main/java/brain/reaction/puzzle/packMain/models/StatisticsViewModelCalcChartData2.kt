/*
 * Sets the centre chart count to twice the month series size: 3 entries give 6, and none give 0.
 */
package brain.reaction.puzzle.packMain.models

internal class StatisticsViewModelCalcChartData2(private val model: StatisticsViewModel) {
    suspend fun run() {
        model.countTrainCenterChart.value = model.seriesMonth.size * 2
    }
}
