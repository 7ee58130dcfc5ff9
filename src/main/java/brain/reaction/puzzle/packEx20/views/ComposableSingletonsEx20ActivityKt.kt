/*
 * Holds composable lambdas as shared single instances, so each is created once and reused.
 * themedEx20Screen wraps ex20Surface in ReflexTheme, ex20Surface places ex20View on a full-size
 * surface in the primary colour, and ex20View draws Ex20View. The remaining lambdas fill RowScope
 * slots with the "=" and "≠" labels and the start caption. The last one is a preview that calls
 * Ex20View with explicit arguments.
 */
package brain.reaction.puzzle.packEx20.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packEx18.ui.theme.ReflexTheme
import brain.reaction.puzzle.packEx18.ui.theme.blueBorder

internal object ComposableSingletonsEx20ActivityKt {
    val ex20View: @Composable () -> Unit = {
        Ex20View()
    }
    val ex20Surface: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.primary,
            content = ex20View
        )
    }
    val themedEx20Screen: @Composable () -> Unit = {
        ReflexTheme(content = ex20Surface)
    }
    /**
     * Both signs share size, colour and bold font, so the two render alike.
     */
    val equalSign: @Composable RowScope.() -> Unit = {
        Text(
            text = "=",
            color = blueBorder,
            fontSize = 28.sp,
            fontFamily = FontFamily(Font(R.font.helvetica_neue_bold))
        )
    }
    val notEqualSign: @Composable RowScope.() -> Unit = {
        Text(
            text = "≠",
            color = blueBorder,
            fontSize = 28.sp,
            fontFamily = FontFamily(Font(R.font.helvetica_neue_bold))
        )
    }
    /**
     * Drawn in the primary colour that ex20Surface fills the screen with, so the caption is only
     * legible on a container of another colour.
     */
    val startButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.start),
            color = MaterialTheme.colorScheme.primary,
            fontSize = 15.sp,
            fontFamily = FontFamily(Font(R.font.helvetica_neue_black))
        )
    }
    val previewContent: @Composable () -> Unit = {
        Ex20View(Modifier, null, true)
    }
}
