/*
 * Wraps LongestSeriesCard as a LazyItemScope extension so it can serve as a lazy list item body,
 * passing the series days and the weekly and all-time day-count states through unchanged.
 */
package brain.reaction.puzzle.packMain.fragments

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import brain.reaction.puzzle.packMain.compose.LongestSeriesCard

internal class LongestSeriesItemLambda(
    private val seriesDays: State<List<Long>>,
    private val countDaysInLastWeek: State<Int>,
    private val countDaysInAll: State<Int>
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        LongestSeriesCard(
            seriesDays = seriesDays,
            countDaysInLastWeek = countDaysInLastWeek,
            countDaysInAll = countDaysInAll
        )
    }
}
