/*
 * When invoked, this stores the given list of Long values in the model's seriesDays.
 */
package brain.reaction.puzzle.packMain.models

private class InitLongestSeriesCardAction(private val model: StatisticsViewModel, private val lst: List<Long>) {
    operator fun invoke() {
        model.seriesDays.value = lst
    }
}
