package brain.reaction.puzzle.packEx23.views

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

/**
 * Activity entry "How to Play" board pack ex23
 */
class HowToPlayEx23Activity : ComponentActivity() {

    companion object {
        fun newInstance(ctx: Context) = Intent(ctx, HowToPlayEx23Activity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps only the night bits of uiMode.
        val currentNightMode: Int = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // Only explicit yes or no are handled, so an undefined night mode throws.
        val style = when (currentNightMode) {
            Configuration.UI_MODE_NIGHT_NO -> SystemBarStyle.light(Color.Transparent.toArgb(), Color.Transparent.toArgb())
            Configuration.UI_MODE_NIGHT_YES -> SystemBarStyle.dark(Color.Transparent.toArgb())
            else -> throw IllegalStateException("Illegal State, current mode is $currentNightMode")
        }
        // One transparent style serves both the status and navigation bars, so content draws
        // behind them.
        enableEdgeToEdge(style, style)
        setContent { HowToPlayEx23Screen() }
    }
}
