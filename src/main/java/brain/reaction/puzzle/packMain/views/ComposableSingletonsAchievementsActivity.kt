package brain.reaction.puzzle.packMain.views

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import brain.reaction.puzzle.R
import brain.reaction.puzzle.packMain.ui.theme.ReflexTheme
import brain.reaction.puzzle.packMain.ui.theme.green

internal object ComposableSingletonsAchievementsActivity {
    @JvmField
    val lambda_1812452339: @Composable () -> Unit = {
        Text(text = stringResource(R.string.achievements))
    }

    @JvmField
    val lambda_907100372: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = "",
            modifier = Modifier.padding(start = 8.dp),
            tint = green
        )
    }

    @JvmField
    val lambda_1454399914: @Composable () -> Unit = {
        BuildAchievementsView()
    }

    /**
     * lambda_177027458 is declared below, but it is read only when this lambda runs, after the
     * object has finished initializing, so the forward reference is already assigned.
     */
    @JvmField
    val lambda1569288653: @Composable () -> Unit = {
        ReflexTheme(content = ComposableSingletonsAchievementsActivity.lambda_177027458)
    }

    /**
     * The transparent colour lets whatever is drawn behind show through. lambda1967646147 is
     * likewise read at call time.
     */
    @JvmField
    val lambda_177027458: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = Color.Transparent,
            content = ComposableSingletonsAchievementsActivity.lambda1967646147
        )
    }

    @JvmField
    val lambda1967646147: @Composable () -> Unit = {
        BuildAchievementsViewModel()
    }

    @JvmField
    val lambda2126102353: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background,
            content = ComposableSingletonsAchievementsActivity.lambda_1454399914
        )
    }
}
