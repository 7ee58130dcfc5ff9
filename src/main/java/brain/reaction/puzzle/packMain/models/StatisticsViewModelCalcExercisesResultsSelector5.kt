/*
 * Stores the selected id from the select parameters together with the given count as the current
 * pair.
 */
package brain.reaction.puzzle.packMain.models

internal class StatisticsViewModelCalcExercisesResultsSelector5(
    private val model: StatisticsViewModel,
    private val sp: SelectParams,
    private val count: Int
) {
    suspend fun run() {
        model.emojiIdAndCountCurrent.value = Pair(sp.id, count)
    }
}
