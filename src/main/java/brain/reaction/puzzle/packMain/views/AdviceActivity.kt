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

class AdviceActivity : ComponentActivity() {

    companion object {
        const val ADV_ID = "ADV_ID"

        /**
         * The id is stored under ADV_ID; readers must use the same key.
         */
        fun newInstance(ctx: Context, id: Int): Intent {
            return Intent(ctx, AdviceActivity::class.java).apply {
                putExtra(ADV_ID, id)
            }
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only the night bits of uiMode are compared; an undefined night mode reaches error() and
        // crashes onCreate.
        val stl = when (resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK)) {
            Configuration.UI_MODE_NIGHT_YES -> SystemBarStyle.dark(Color.Transparent.toArgb())
            Configuration.UI_MODE_NIGHT_NO -> SystemBarStyle.light(
                Color.Transparent.toArgb(),
                Color.Transparent.toArgb()
            )

            else -> error("Illegal State, current mode is ${resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK)}")
        }

        // The same style applies to the status and navigation bars, with transparent scrims in
        // both modes.
        enableEdgeToEdge(
            statusBarStyle = stl,
            navigationBarStyle = stl
        )

        setContent {
        }
    }
}
