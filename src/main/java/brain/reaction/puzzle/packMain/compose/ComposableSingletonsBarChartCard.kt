/*
 * Holds one shared composable lambda that draws BarChartCard with no arguments.
 */
package brain.reaction.puzzle.packMain.compose

import androidx.compose.runtime.Composable

internal object ComposableSingletonsBarChartCard {
    val barChartCardContent: @Composable () -> Unit = {
        BarChartCard()
    }
}
