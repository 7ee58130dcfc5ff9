/*
 * Publishes the given list of id and count pairs to the view model unchanged.
 */
package brain.reaction.puzzle.packMain.models

internal class StatisticsViewModelCalcExercisesResultsSelector9(
    private val model: StatisticsViewModel,
    private val emList: List<Pair<Int, Int>>
) {
    suspend fun run() {
        model.emojiCounts.value =
            emList
    }
}
