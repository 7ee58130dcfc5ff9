/*
 * Holds prebuilt composable lambdas for the achievement dialog: a view rendering the newbie
 * achievement, a full-width Surface wrapping it, and a close icon. Because they are properties of
 * one object, each lambda is created once and reused rather than rebuilt on every composition.
 */
package brain.reaction.puzzle.packMain.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import brain.reaction.puzzle.R
import brain.reaction.puzzle.packMain.models.AchievementUtils
import brain.reaction.puzzle.packMain.ui.theme.textLight

import java.util.concurrent.atomic.AtomicReference

internal object ComposableSingletonsAchievementDialog2 {
    /**
     * Builds a fixed pair with id 0 and a null second achievement, and passes BuildViewDlg a fresh
     * empty AtomicReference each time the lambda runs.
     */
    val newbieAchievementView: @Composable () -> Unit = {
        BuildViewDlg(
            Pair(
                AchievementUtils.Achievement(
                    0,
                    R.string.newbie,
                    R.string.completed_first_two_exercises,
                    R.string.the_first_two_exercises,
                    R.drawable.ic_newbie
                ),
                null
            ),
            AtomicReference()
        )
    }

    /**
     * Reads newbieAchievementView when it runs, so the Surface always wraps that same achievement content.
     */
    val fullWidthSurface: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            content = newbieAchievementView
        )
    }

    /**
     * Draws the cross drawable tinted with textLight over a white background with 12 dp rounded
     * corners.
     */
    val closeIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_menu_2_3_cross),
            contentDescription = "",
            modifier = Modifier.background(
                Color.White,
                RoundedCornerShape(12.dp)
            ),
            tint = textLight
        )
    }
}
