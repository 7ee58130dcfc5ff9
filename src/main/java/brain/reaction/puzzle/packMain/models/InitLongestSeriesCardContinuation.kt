/*
 * When invoked, this ignores its result argument and reruns the model's initLongestSeriesCard with
 * null.
 */
package brain.reaction.puzzle.packMain.models

private class InitLongestSeriesCardContinuation(private val model: StatisticsViewModel) {
    suspend operator fun invoke(result: Any?) {
        model.initLongestSeriesCard(null)
    }
}
