/*
 * Keeps three training chart states, an Int plus two maps keyed by Int, and passes them in this
 * order to ChartCard as one lazy list item.
 */
package brain.reaction.puzzle.packMain.fragments

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import brain.reaction.puzzle.packMain.compose.ChartCard

internal class ChartItem(
    private val countTrainCenterChart: State<Int>,
    private val countTrainEmojiChart: State<Map<Int, Int>>,
    private val countTrainPercentChart: State<Map<Int, Float>>
) {

    @Composable
    fun LazyItemScope.Content() {
        // Both maps share Int keys, so only the value types, Int and Float, keep the two from
        // being swapped unnoticed.
        ChartCard(
            countTrainCenterChart,
            countTrainEmojiChart,
            countTrainPercentChart
        )
    }

}
