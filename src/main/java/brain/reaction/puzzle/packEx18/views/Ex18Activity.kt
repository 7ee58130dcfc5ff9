/*
 * Shows an exercise screen. It first picks transparent light or dark system bars from the
 * night-mode flag, then sets Compose content that places GreetingViewModel inside ReflexTheme and
 * a full-size background Surface. Callers build the launch intent through the companion, which
 * stores the exercise id under EX_ID.
 */
package brain.reaction.puzzle.packEx18.views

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
import brain.reaction.puzzle.utils.ActivityComponentAdditions

class Ex18Activity : ComponentActivity() {
    companion object {
        const val EX_ID = "EX_ID"
        /**
         * Returns an intent rather than an activity, and the id goes in as an Int extra, so it
         * must be read back with getIntExtra under the same key.
         */
        fun newInstance(ctx: Context, id: Int) = Intent(ctx, Ex18Activity::class.java)
            .putExtra(EX_ID, id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Masking uiMode keeps only the night bits, so other mode flags don't affect which branch
        // runs.
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                enableEdgeToEdge(
                    statusBarStyle = SystemBarStyle.dark(
                        scrim = Color.Transparent.toArgb()
                    ),
                    navigationBarStyle = SystemBarStyle.dark(
                        scrim = Color.Transparent.toArgb()
                    )
                )
            }

            Configuration.UI_MODE_NIGHT_NO -> {
                enableEdgeToEdge(
                    statusBarStyle = SystemBarStyle.light(
                        scrim = Color.Transparent.toArgb(),
                        darkScrim = Color.Transparent.toArgb()
                    ),
                    navigationBarStyle = SystemBarStyle.light(
                        scrim = Color.Transparent.toArgb(),
                        darkScrim = Color.Transparent.toArgb()
                    )
                )
            }

            else -> {
                // Any other value, such as UI_MODE_NIGHT_UNDEFINED, throws IllegalStateException
                // and the activity fails to start.
                error("Illegal State, current mode is ${resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}")
            }
        }
        // Bar styles are set before super.onCreate and setContent run.
        super.onCreate(savedInstanceState)
        setContent {
            ReflexTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    GreetingViewModel()
                }
            }
        }
        // Passes this activity to the helper at the end of onCreate, after the content has been
        // set.
        ActivityComponentAdditions.reportFullyDrawn(this)
    }
}
