package brain.reaction.puzzle.packEx22.views

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import brain.reaction.puzzle.packEx18.ui.theme.ReflexTheme

class Ex22Activity : ComponentActivity() {

    companion object {
        const val EX_ID = "EX_ID"
        /**
         * Callers should launch with this intent, which carries the id as an Int extra under
         * EX_ID.
         */
        fun newInstance(ctx: Context, id: Int) = Intent(ctx, Ex22Activity::class.java).apply {
            putExtra(EX_ID, id)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The night-mode bits choose the bar style, and any other value, such as
        // UI_MODE_NIGHT_UNDEFINED, throws IllegalStateException from onCreate.
        val style = when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            // Both scrims are transparent, so the bars show the content drawn edge to edge beneath
            // them.
            Configuration.UI_MODE_NIGHT_NO -> SystemBarStyle.light(Color.Transparent.toArgb(), Color.Transparent.toArgb())
            Configuration.UI_MODE_NIGHT_YES -> SystemBarStyle.dark(Color.Transparent.toArgb())
            else -> error("Illegal State, current mode is ${(resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)}")
        }
        enableEdgeToEdge(statusBarStyle = style, navigationBarStyle = style)
        setContent {
            ReflexTheme {
                Surface(modifier = Modifier
                    .fillMaxSize(), color = MaterialTheme.colorScheme.background) {
                    Ex22View()
                }
            }
        }
    }

}
