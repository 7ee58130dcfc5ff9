package brain.reaction.puzzle.packMain.views

import android.content.Context
import android.content.Intent
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import brain.reaction.puzzle.utils.ActivityComponentAdditions

class TextNoteActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Night and day both give a light style with transparent status and navigation bars.
        val style = when (resources.configuration.uiMode and UI_MODE_NIGHT_MASK) {
            UI_MODE_NIGHT_YES -> SystemBarStyle.light(
                Color.Transparent.toArgb(),
                Color.Transparent.toArgb()
            )

            UI_MODE_NIGHT_NO -> SystemBarStyle.light(
                Color.Transparent.toArgb(),
                Color.Transparent.toArgb()
            )

            else -> error("Illegal State, current mode is ${resources.configuration.uiMode and UI_MODE_NIGHT_MASK}")
        }
        // The same style is applied to both the status bar and the navigation bar.
        enableEdgeToEdge(style, style)
        super.onCreate(savedInstanceState)
        setContent { TextNoteScreen() }
        ActivityComponentAdditions.reportFullyDrawn(this)
    }

    companion object {
        const val SERIES_ID = "seriesId"

        /**
         * The id is stored as a Long, so it must be read back as a Long extra.
         */
        fun newInstance(ctx: Context, seriesId: Long) = Intent(ctx, TextNoteActivity::class.java)
            .apply { putExtra(SERIES_ID, seriesId) }
    }
}
