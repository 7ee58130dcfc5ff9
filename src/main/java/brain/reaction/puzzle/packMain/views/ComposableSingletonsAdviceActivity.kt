/*
 * Builds the advice screen's composable lambdas once, as fields of one object. adviceScreen
 * applies the packEx18 ReflexTheme to primarySurface, a full-size Surface in the primary colour
 * that shows AdviceView with its defaults. primarySurfaceWithoutModel gives the same Surface,
 * unthemed here, around AdviceView with model = null.
 */
package brain.reaction.puzzle.packMain.views

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import brain.reaction.puzzle.packEx18.ui.theme.ReflexTheme
import brain.reaction.puzzle.packMain.ui.theme.green

internal object ComposableSingletonsAdviceActivity {
    /**
     * Calls AdviceView with every argument at its default, unlike adviceViewWithoutModel.
     */
    @JvmField
    val adviceView: @Composable () -> Unit = {
        AdviceView()
    }

    @JvmField
    val primarySurface: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.primary,
            content = ComposableSingletonsAdviceActivity.adviceView
        )
    }

    /**
     * primarySurface runs inside this ReflexTheme, so the primary colour it paints comes from that
     * theme.
     */
    @JvmField
    val adviceScreen: @Composable () -> Unit = {
        ReflexTheme(content = ComposableSingletonsAdviceActivity.primarySurface)
    }

    /**
     * The AutoMirrored arrow flips in right-to-left layouts, matching the start padding, which
     * moves to the right side there.
     */
    @JvmField
    val backArrowIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "",
            modifier = Modifier.padding(start = 8.dp),
            tint = green
        )
    }

    // Uses the two-parameter overload with its first parameter left at the default
    @JvmField
    val adviceViewWithoutModel: @Composable () -> Unit = {
        AdviceView(model = null)
    }

    /**
     * This matches primarySurface except for its content, which passes activity = null.
     */
    @JvmField
    val primarySurfaceWithoutModel: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.primary,
            content = ComposableSingletonsAdviceActivity.adviceViewWithoutModel
        )
    }
}
