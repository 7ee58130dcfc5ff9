/*
 * Publishes the given percentage map to the view model's percent chart without copying it.
 */
package brain.reaction.puzzle.packMain.models

internal class StatisticsViewModelCalcChartData6(
    private val model: StatisticsViewModel,
    private val mapPercent: Map<Int, Float>
) {
    suspend fun run() {
        model.countTrainPercentChart.value =
            mapPercent
    }
}
