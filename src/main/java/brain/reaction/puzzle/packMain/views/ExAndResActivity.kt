package brain.reaction.puzzle.packMain.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import brain.reaction.puzzle.utils.ActivityComponentAdditions

class ExAndResActivity : ComponentActivity() {

    companion object {

        const val BACK_ID = "back_id"
        const val BACK_ON_EMOJI = "back_on_emoji"
        const val ADDITIONAL = "additionally"

        /**
         * newInstance writes only ADDITIONAL, which defaults to false.
         */
        fun newInstance(ctx: Context, additionally: Boolean = false): Intent {

            return Intent(ctx, ExAndResActivity::class.java).apply {
                putExtra(ADDITIONAL, additionally)

            }
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {

        // Night and day give the same light style with 86% opaque white; an undefined night mode
        // throws.
        val stl = when (resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK)) {
            Configuration.UI_MODE_NIGHT_YES -> SystemBarStyle.light(
                Color.White.copy(alpha = 0.86f).toArgb(),
                Color.White.copy(alpha = 0.86f).toArgb()
            )
            Configuration.UI_MODE_NIGHT_NO -> SystemBarStyle.light(
                Color.White.copy(alpha = 0.86f).toArgb(),
                Color.White.copy(alpha = 0.86f).toArgb()
            )

            else -> error("Illegal State, current mode is ${resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK)}")
        }

        // Only the navigation bar gets this style; the status bar keeps the default.
        enableEdgeToEdge(
            navigationBarStyle = stl,
        )

        super.onCreate(savedInstanceState)

        setContent {
        }
        // Reported after setContent, so the startup timing ends once content is set.
        ActivityComponentAdditions.reportFullyDrawn(this)
    }
}
