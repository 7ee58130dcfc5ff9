/*
 * Runs the same recalculation sequence as btnLeft: month count, charts, series, selector and
 * stability.
 */
package brain.reaction.puzzle.packMain.models

suspend fun StatisticsViewModel.btnRight() {
    countExercisesInMonth()

    calcChartData()
    calcChartBar()
    calcChartLine()

    calcBestSeries()

    calcExercisesResultsSelector()

    calcStabilityOfAttention()
}
