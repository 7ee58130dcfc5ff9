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

@Suppress("ObjectPropertyName", "PropertyName")
internal object ComposableSingletonsEx20ActivityKt {
    val `lambda$1292902730`: @Composable () -> Unit = {
        Ex20View()
    }
    val `lambda$-1085155323`: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.primary,
            content = `lambda$1292902730`
        )
    }
    /**
     * The theme wraps a full-screen Surface in the primary colour, and that Surface holds
     * Ex20View.
     */
    val `lambda$-50462603`: @Composable () -> Unit = {
        ReflexTheme(content = `lambda$-1085155323`)
    }
    /**
     * The equality sign shares its size, colour and font with the inequality sign below.
     */
    val `lambda$1137790561`: @Composable RowScope.() -> Unit = {
        Text(
            text = "=",
            color = blueBorder,
            fontSize = 28.sp,
            fontFamily = FontFamily(Font(R.font.helvetica_neue_bold))
        )
    }
    val `lambda$-211786166`: @Composable RowScope.() -> Unit = {
        Text(
            text = "≠",
            color = blueBorder,
            fontSize = 28.sp,
            fontFamily = FontFamily(Font(R.font.helvetica_neue_bold))
        )
    }
    /**
     * The text uses the same primary colour as the Surface behind the screen.
     */
    val `lambda$2017308948`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.start),
            color = MaterialTheme.colorScheme.primary,
            fontSize = 15.sp,
            fontFamily = FontFamily(Font(R.font.helvetica_neue_black))
        )
    }
    /**
     * Ex20View is called here with explicit arguments instead of its defaults.
     */
    val `lambda$-911453632`: @Composable () -> Unit = {
        Ex20View(Modifier, null, true)
    }
}
