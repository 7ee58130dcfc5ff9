/*
 * Publishes line chart points held in a shared reference, reading element when run is called
 * rather than when the object is built.
 */
package brain.reaction.puzzle.packMain.models

import kotlin.jvm.internal.Ref

internal class StatisticsViewModelCalcChartLine7(
    private val model: StatisticsViewModel,
    private val tmp: Ref.ObjectRef<List<Pair<Long, Float>>>
) {
    suspend fun run() {
        model.valuesChartLine.value = tmp.element // показать диагр в графическом примитиве
    }
}
