package brain.reaction.puzzle.packMain.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import brain.reaction.puzzle.utils.ActivityComponentAdditions

class SearchActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is turned on before super.onCreate and before any content is set.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent { SearchScreen() }
        ActivityComponentAdditions.reportFullyDrawn(this)
    }

    companion object {
        /**
         * The Intent carries no extras, so this screen needs no input.
         */
        fun newInstance(ctx: Context) = Intent(ctx, SearchActivity::class.java)
    }
}
