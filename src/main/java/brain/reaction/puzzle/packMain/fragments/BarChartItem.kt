/*
 * Holds the bar chart state, a list of Float and Color pairs, and draws BarChartCard from it as
 * one lazy list item.
 */
package brain.reaction.puzzle.packMain.fragments

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

import brain.reaction.puzzle.packMain.compose.BarChartCard

internal class BarChartItem(
    private val valuesChartBar: State<List<Pair<Float, Color>>>
) {

    @Composable
    fun LazyItemScope.Content() {
        // The State object is passed, not its current value.
        BarChartCard(valuesChartBar)
    }

}
