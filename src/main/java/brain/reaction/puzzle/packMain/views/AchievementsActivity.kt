package brain.reaction.puzzle.packMain.views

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
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

class AchievementsActivity: ComponentActivity() {
    companion object {
        fun newInstance(ctx: Context): Intent {
            return Intent(ctx, AchievementsActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Every exit path from onCreate, including the throwing branch, must stop this trace.
        val myTrace: Trace = FirebasePerformance.startTrace("AchievementsActivity_onCreateTrace")

        // Night and day both get the same 86% alpha white bar; any other night value, such as
        // undefined, throws.
        val barColor = when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                SystemBarStyle.light(
                    Color.White.copy(alpha = 0.86f).toArgb(),
                    Color.White.copy(alpha = 0.86f).toArgb()
                )
            }

            Configuration.UI_MODE_NIGHT_NO -> {
                SystemBarStyle.light(
                    Color.White.copy(alpha = 0.86f).toArgb(),
                    Color.White.copy(alpha = 0.86f).toArgb()
                )
            }

            else -> {
                val e = IllegalStateException("Illegal State, current mode is ${resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}")
                // Stopped before throwing so the trace is not left running.
                myTrace.stop()
                throw e
            }
        }

        enableEdgeToEdge(
            navigationBarStyle = barColor
        )

        super.onCreate(savedInstanceState)

        setContent {
            AchievementsScreen()
        }

        ActivityComponentAdditions.reportFullyDrawn(this)
        myTrace.stop()
    }
}
