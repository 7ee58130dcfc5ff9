/*
 * Sorts PlayTrain values by datetime, ascending; a null element or datetime sorts first.
 */
package brain.reaction.puzzle.packMain.models

import kotlin.comparisons.compareValues

class StatisticsViewModelCalcStabilityOfAttentionSortedBy1<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as PlayTrain?)?.datetime, (b as PlayTrain?)?.datetime)
}
