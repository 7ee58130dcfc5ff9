/*
 * Builds the achievements screen's composable lambdas once, as fields of one object, and shares
 * them. achievementsScreen applies ReflexTheme to transparentSurface, whose full-size transparent
 * Surface hosts achievementsViewWithModel and so BuildAchievementsViewModel. backgroundSurface
 * instead paints the theme background behind BuildAchievementsView. The lambdas reach each other
 * through the object's fields at run time.
 */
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
    /**
     * The title text comes from a string resource that is resolved at composition, so it follows
     * the current locale.
     */
    @JvmField
    val achievementsTitle: @Composable () -> Unit = {
        Text(text = stringResource(R.string.achievements))
    }

    /**
     * Icons.Filled.ArrowBack keeps its direction in right-to-left layouts, while the 8 dp start
     * padding moves to the right side there.
     */
    @JvmField
    val backArrowIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = "",
            modifier = Modifier.padding(start = 8.dp),
            tint = green
        )
    }

    @JvmField
    val achievementsView: @Composable () -> Unit = {
        BuildAchievementsView()
    }

    /**
     * transparentSurface is declared below, but it is read only when this lambda runs, after the
     * object has finished initializing, so the forward reference is already assigned.
     */
    @JvmField
    val achievementsScreen: @Composable () -> Unit = {
        ReflexTheme(content = ComposableSingletonsAchievementsActivity.transparentSurface)
    }

    /**
     * The transparent colour lets whatever is drawn behind show through. achievementsViewWithModel is
     * likewise read at call time.
     */
    @JvmField
    val transparentSurface: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = Color.Transparent,
            content = ComposableSingletonsAchievementsActivity.achievementsViewWithModel
        )
    }

    /**
     * This is the innermost step of achievementsScreen, because transparentSurface uses it as
     * content.
     */
    @JvmField
    val achievementsViewWithModel: @Composable () -> Unit = {
        BuildAchievementsViewModel()
    }

    /**
     * No ReflexTheme is applied here, so the background colour comes from whatever MaterialTheme
     * surrounds the caller.
     */
    @JvmField
    val backgroundSurface: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background,
            content = ComposableSingletonsAchievementsActivity.achievementsView
        )
    }
}
