/*
 * Hosts the Ex19 exercise as a Compose screen. The companion builds the launching Intent with an
 * integer id extra, and onCreate makes the status and navigation bars transparent to match the
 * current day or night mode. It then composes the Ex19 surface inside ReflexTheme and reports the
 * activity as fully drawn.
 */
package brain.reaction.puzzle.packEx19.views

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

import brain.reaction.puzzle.packEx18.ui.theme.ReflexTheme
import brain.reaction.puzzle.utils.ActivityComponentAdditions

class Ex19Activity : ComponentActivity() {

    companion object {

        /**
         * Extra key that newInstance stores the id under.
         */
        const val EX_ID = "EX_ID"
        fun newInstance(ctx: Context, id: Int): Intent =
            Intent(ctx, Ex19Activity::class.java).apply {
                putExtra(EX_ID, id)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both bars get fully transparent colours, with the dark style in night mode and the light
        // style in day mode; a night-mode value other than YES or NO makes error throw here, so
        // onCreate fails.
        enableEdgeToEdge(
            statusBarStyle = when (this.resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> SystemBarStyle.dark(Color.Transparent.toArgb())
                Configuration.UI_MODE_NIGHT_NO -> SystemBarStyle.light(Color.Transparent.toArgb(), Color.Transparent.toArgb())
                else -> error("Illegal State, current mode is ${this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}")
            },
            navigationBarStyle = when (this.resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> SystemBarStyle.dark(Color.Transparent.toArgb())
                Configuration.UI_MODE_NIGHT_NO -> SystemBarStyle.light(Color.Transparent.toArgb(), Color.Transparent.toArgb())
                else -> error("Illegal State, current mode is ${this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}")
            }
        )
        setContent {
            ReflexTheme(content = Ex19ComposableSingletons.getEx19Surface())
            // This sits in the setContent lambda, so it runs each time that content is composed,
            // not only once.
            ActivityComponentAdditions.reportFullyDrawn(this@Ex19Activity)
        }
    }
}
