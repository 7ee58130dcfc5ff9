/*
 * Wraps content in MaterialTheme with a dark or light scheme that follows the system setting.
 * Outside edit mode it also tints the status bar to match.
 */
package brain.reaction.puzzle.packEx18.ui.theme

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

private val DarkColorScheme = darkColorScheme(
    primary = black,
    secondary = poWhite,
    tertiary = aBlue,
)

private val LightColorScheme = lightColorScheme(
    primary = paperColour,
    secondary = poBlack,
    tertiary = alphaBlue
)

@Composable
fun ReflexTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit
) {
    val colorScheme = if (darkTheme) DarkColorScheme else LightColorScheme

    val view = LocalView.current
    // This step is skipped in edit mode, where the view's context cannot be relied on to be an
    // Activity.
    if (!view.isInEditMode) {
        SideEffect {
            val window = (view.context as Activity).window
            // The status bar uses the scheme's primary colour at 64% alpha, for example
            // paperColour in light mode.
            window.statusBarColor = colorScheme.primary.copy(alpha = 0.64f).toArgb()
            // A light theme needs dark status bar icons, so this flag is the inverse of darkTheme.
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = !darkTheme
        }
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
}
