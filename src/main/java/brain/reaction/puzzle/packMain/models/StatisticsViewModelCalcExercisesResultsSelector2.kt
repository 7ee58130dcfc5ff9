/*
 * Flags an empty month series so the empty block can be shown, then records the selected type from
 * the select parameters.
 */
package brain.reaction.puzzle.packMain.models

internal class StatisticsViewModelCalcExercisesResultsSelector2(
    private val model: StatisticsViewModel,
    private val sp: SelectParams
) {
    suspend fun run() {
        // пустой список элементов !
        model.emptyBlockSelectParams.value = model.seriesMonth.isEmpty()

        model.onSelectEmoji.value = sp.type
    }
}
