/*
 * Holds two best series states, a Color with an Int and a pair of date strings, and hands both
 * unchanged to BestSeriesCard as one lazy list item.
 */
package brain.reaction.puzzle.packMain.fragments

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

import brain.reaction.puzzle.packMain.compose.BestSeriesCard

internal class BestSeriesItem(
    private val colorAndDaysBestSeries: State<Pair<Color, Int>>,
    private val datesBestSeries: State<Pair<String, String>>
) {

    @Composable
    fun LazyItemScope.Content() {
        BestSeriesCard(
            colorAndDaysBestSeries,
            datesBestSeries
        )
    }

}
