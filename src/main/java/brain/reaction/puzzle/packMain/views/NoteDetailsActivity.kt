package brain.reaction.puzzle.packMain.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import brain.reaction.puzzle.utils.ActivityComponentAdditions

class NoteDetailsActivity: ComponentActivity() {

    companion object {
        const val CACHED_DETAILS = "cached_details"

        /**
         * No extras are attached, so this factory never sets CACHED_DETAILS.
         */
        fun newInstance(ctx: Context): Intent {

            return Intent(ctx, NoteDetailsActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Default bar styles, applied before super.onCreate.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        setContent {
        }
        ActivityComponentAdditions.reportFullyDrawn(this)
    }
}
