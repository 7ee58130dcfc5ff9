/*
 * Publishes exercise counts, dropping every pair whose count is zero or negative and keeping the
 * order: [(A,3),(B,0)] gives [(A,3)].
 */
package brain.reaction.puzzle.packMain.models

internal class StatisticsViewModelCalcExercisesResultsSelector4(
    private val model: StatisticsViewModel,
    private val exList: List<Pair<MainSingle.Exercise, Int>>
) {
    suspend fun run() {
        model.exeCounts.value =
            exList.filter { p -> p.second > 0 }  // показать только упражнения с ненулевым количеством
    }
}
