package brain.reaction.puzzle.packEx21.views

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

class Ex21Activity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Transparent system bars matching the current day/night mode
        val style = when (val mode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            // Masking uiMode keeps only the night bits. Only NO and YES map to a style, so an
            // undefined night mode throws IllegalStateException during onCreate.
            Configuration.UI_MODE_NIGHT_NO -> SystemBarStyle.light(
                Color.Transparent.toArgb(),
                Color.Transparent.toArgb()
            )
            Configuration.UI_MODE_NIGHT_YES -> SystemBarStyle.dark(Color.Transparent.toArgb())
            else -> error("Illegal State, current mode is $mode")
        }
        // The same style is passed for both the status bar and the navigation bar.
        enableEdgeToEdge(style, style)

        setContent {
            ReflexTheme {
                // A surface container using the 'background' color from the theme
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    Ex21View()
                }
            }
        }
    }


    companion object {
        const val EX_ID = "EX_ID"

        /**
         * Stores id as an Int extra under EX_ID, so the receiver must read it with getIntExtra.
         */
        fun newInstance(ctx: Context, id: Int): Intent {
            return Intent(ctx, Ex21Activity::class.java).apply {
                putExtra(EX_ID, id)
            }
        }
    }
}
