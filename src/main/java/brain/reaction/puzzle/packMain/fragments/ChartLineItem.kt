/*
 * Draws ChartLineCard as one lazy list item from a state holding a list of Long and Float pairs.
 */
package brain.reaction.puzzle.packMain.fragments

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import brain.reaction.puzzle.packMain.compose.ChartLineCard

internal class ChartLineItem(
    private val valuesChartLine: State<List<Pair<Long, Float>>>
) {

    @Composable
    fun LazyItemScope.Content() {
        ChartLineCard(valuesChartLine)
    }

}
