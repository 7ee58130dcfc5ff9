/*
 * Sorts elements by the first value of their Pair<Long, Long>, ascending; non-Pair elements fail
 * the cast.
 */
package brain.reaction.puzzle.packMain.models

import kotlin.comparisons.compareValues

class StatisticsViewModelCalcChartLineSortedBy1<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as Pair<Long, Long>).first, (b as Pair<Long, Long>).first)
}
