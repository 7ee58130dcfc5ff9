package brain.reaction.puzzle.packEx21.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

import brain.reaction.puzzle.R

/**
 * Holds the composable lambdas as single object-level instances, so each is created once and
 * reused rather than rebuilt on every recomposition.
 */
object ComposableSingletonsEx21ActivityKt {

    // Label shown inside the start button
    val startButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.start),
            color = MaterialTheme.colorScheme.primary,
            fontSize = 15.sp,
            fontFamily = FontFamily(Font(R.font.helvetica_neue_black))
        )
    }

    /**
     * Renders Ex21View for previews with no view model and previewLevel set to true.
     */
    val previewContent: @Composable () -> Unit = {
        Ex21View(model = null, previewLevel = true)
    }
}
