package brain.reaction.puzzle.packMain.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import brain.reaction.puzzle.utils.ActivityComponentAdditions

class SearchResultsActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent { SearchResultsScreen() }
        ActivityComponentAdditions.reportFullyDrawn(this)
    }

    companion object {
        /**
         * Whoever reads this Intent must use these exact key strings.
         */
        const val SEARCH_PROMPT = "searchPrompt"
        const val EMOJIS_IDS = "emojisIds"
        const val EXERCISE_IDS = "exerciseIds"

        /**
         * Either id array may be null. The extra is then stored as null, so readers must handle a
         * missing array as well as an empty one.
         */
        fun newInstance(
            ctx: Context,
            searchPrompt: String,
            emojisIds: IntArray?,
            exerciseIds: IntArray?
        ) =
            Intent(ctx, SearchResultsActivity::class.java).apply {
                putExtra(SEARCH_PROMPT, searchPrompt)
                putExtra(EMOJIS_IDS, emojisIds)
                putExtra(EXERCISE_IDS, exerciseIds)
            }
    }
}
