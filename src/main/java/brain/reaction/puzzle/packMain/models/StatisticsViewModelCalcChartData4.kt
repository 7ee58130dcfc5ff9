/*
 * Hands the given count map to the view model as it is, without copying it.
 */
package brain.reaction.puzzle.packMain.models

internal class StatisticsViewModelCalcChartData4(
    private val model: StatisticsViewModel,
    private val map: Map<Int, Int>
) {
    suspend fun run() {
        model.countTrainEmojiChart.value = map
    }
}
