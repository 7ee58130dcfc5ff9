/*
 * Keeps the calendar screen's composable content as fixed lambda values on one object, so each
 * caller reuses the same instance. calendarScreen runs BuildCalendarViewModel inside ReflexTheme,
 * while calendarSurface runs BuildCalendarView in a full-size Surface without adding a theme.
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
import androidx.compose.ui.unit.dp

import brain.reaction.puzzle.packMain.ui.theme.ReflexTheme
import brain.reaction.puzzle.packMain.ui.theme.borderBtnColor

// Shared composable lambdas of the calendar screen.
object ComposableSingletonsCalendarFragment {
    internal val calendarViewWithModel: @Composable () -> Unit = {
        BuildCalendarViewModel()
    }

    /**
     * BuildCalendarViewModel runs inside ReflexTheme, so the theme's values apply to it.
     */
    internal val calendarScreen: @Composable () -> Unit = {
        ReflexTheme {
            calendarViewWithModel()
        }
    }

    /**
     * The 2dp outer padding, the 1dp border with 18dp corners and the 6dp inner padding all fit
     * inside the 48dp size. The border takes no layout space, so the glyph gets 48 − 2·2 − 2·6 =
     * 32dp. Its tint is read from whichever MaterialTheme encloses the call site.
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

    /**
     * Passed as Surface content below without its own theme, so it draws with the theme of
     * wherever calendarSurface is placed.
     */
    internal val calendarView: @Composable () -> Unit = {
        BuildCalendarView()
    }

    /**
     * No color is passed, so the Surface paints the theme's default surface color behind
     * BuildCalendarView.
     */
    internal val calendarSurface: @Composable () -> Unit = {
        Surface(Modifier.fillMaxSize(), content = calendarView)
    }
}
