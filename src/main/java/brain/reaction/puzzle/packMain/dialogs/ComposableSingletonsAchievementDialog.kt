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
import brain.reaction.puzzle.packMain.ui.theme.textLight

/**
 * Each composable lambda is held once in this object and reused on every use.
 */
internal object ComposableSingletonsAchievementDialog {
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

    /**
     * achievementDialogView is read only when this lambda runs, not when the object is set up, so it may be
     * declared below.
     */
    val fullWidthSurface: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            content = achievementDialogView
        )
    }

    /**
     * Fills the full-width Surface built in fullWidthSurface.
     */
    val achievementDialogView: @Composable () -> Unit = {
        BuildView()
    }
}
