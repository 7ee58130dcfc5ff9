/*
 * Loads the cached training collections, computes every statistic, then tells the UI loading has
 * finished.
 */
package brain.reaction.puzzle.packMain.models

import brain.reaction.puzzle.utils.Cache

import kotlinx.coroutines.delay

suspend fun StatisticsViewModel.initLoad() {
    val cache = Cache(
        CollectionsTrains::class.java,
        getApplication(),
    )
    // A missing cache gives a fresh, empty CollectionsTrains, so the later calculations still run.
    ct = cache.cache as CollectionsTrains? ?: CollectionsTrains()
    initLongestSeriesCard(ct.collections)
    currentMonth(ct.collections)
    countExercisesInMonth()

    calcChartData()
    calcChartBar()
    calcChartLine()

    calcBestSeries()

    calcExercisesResultsSelector()

    calcStabilityOfAttention()

    initAchievements()

    delay(128)

    loadedUi.postValue(true)
}
