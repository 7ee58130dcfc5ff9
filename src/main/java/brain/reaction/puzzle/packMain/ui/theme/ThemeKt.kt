/*
 * Wraps Compose content in MaterialTheme with a fixed light palette from the app colors, plus the
 * app's Shapes and Typography.
 */
@file:JvmName("ThemeKt")

package brain.reaction.puzzle.packMain.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * Only primary, secondary and tertiary are set; other roles keep the lightColorScheme defaults.
 */
private val LightColorPalette = lightColorScheme(
    primary = background,
    secondary = green,
    tertiary = purpleLight
)

@Composable
fun ReflexTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {

    MaterialTheme(
        colorScheme = LightColorPalette,
        shapes = Shapes,
        typography = Typography,
        content = content,
    )
}
