/*
 * Keeps the statistics screen's composable content as fixed lambda values on one object.
 * statisticsScreen nests ReflexTheme, a transparent full-size Surface and BuildStatisticsViewModel
 * in that order. statisticsSurface puts BuildStatisticsView in a full-size Surface with no added
 * theme.
 */
package brain.reaction.puzzle.packMain.fragments

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import brain.reaction.puzzle.packMain.ui.theme.ReflexTheme
import brain.reaction.puzzle.packMain.ui.theme.borderBtnColor

// Shared composable lambdas of the statistics screen.
object ComposableSingletonsStatisticsFragment {
    internal val statisticsViewWithModel: @Composable () -> Unit = {
        BuildStatisticsViewModel()
    }

    /**
     * Color.Transparent stops the Surface from painting a background, so whatever is drawn beneath
     * BuildStatisticsViewModel stays visible.
     */
    internal val transparentSurface: @Composable () -> Unit = {
        Surface(Modifier.fillMaxSize(), color = Color.Transparent, content = statisticsViewWithModel)
    }

    internal val statisticsScreen: @Composable () -> Unit = {
        ReflexTheme {
            // Because this call sits inside ReflexTheme, everything the Surface holds reads that
            // theme.
            transparentSurface()
        }
    }

    /**
     * The outer 2dp padding, the 1dp rounded border and the inner 6dp padding fit in the 48dp
     * size, leaving 32dp for the glyph.
     */
    internal val searchIcon: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Search,
            "",
            Modifier
                .size(48.dp)
                .padding(2.dp)
                .border(1.dp, borderBtnColor, RoundedCornerShape(18.dp))
                .padding(6.dp),
            MaterialTheme.colorScheme.secondary
        )
    }

    internal val statisticsView: @Composable () -> Unit = {
        BuildStatisticsView()
    }

    /**
     * No color is given, so BuildStatisticsView gets the theme's surface color as its background.
     */
    internal val statisticsSurface: @Composable () -> Unit = {
        Surface(Modifier.fillMaxSize(), content = statisticsView)
    }
}
