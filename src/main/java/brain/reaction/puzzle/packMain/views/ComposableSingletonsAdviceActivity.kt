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

/**
 * The lambdas are created once and shared. Two primary-coloured Surface chains wrap AdviceView,
 * one without an activity argument and one with it.
 */
internal object ComposableSingletonsAdviceActivity {
    @JvmField
    val lambda_1508414430: @Composable () -> Unit = {
        AdviceView()
    }

    @JvmField
    val lambda517557597: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.primary,
            content = ComposableSingletonsAdviceActivity.lambda_1508414430
        )
    }

    /**
     * This ReflexTheme is imported from packEx18, not packMain, so its styling can differ from the
     * achievements screen.
     */
    @JvmField
    val lambda_530858547: @Composable () -> Unit = {
        ReflexTheme(content = ComposableSingletonsAdviceActivity.lambda517557597)
    }

    /**
     * The AutoMirrored icon flips in right-to-left layouts, so the arrow keeps pointing toward the
     * start edge.
     */
    @JvmField
    val lambda_706539313: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "",
            modifier = Modifier.padding(start = 8.dp),
            tint = green
        )
    }

    // Uses the two-parameter overload with its first parameter left at the default
    @JvmField
    val lambda_626056591: @Composable () -> Unit = {
        AdviceView(model = null)
    }

    /**
     * This matches lambda517557597 except for its content, which passes activity = null.
     */
    @JvmField
    val lambda_1544744810: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.primary,
            content = ComposableSingletonsAdviceActivity.lambda_626056591
        )
    }
}
