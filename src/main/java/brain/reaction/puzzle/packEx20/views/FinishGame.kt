/*
 * If the finish state holds true, opens the finish screen with the view model's rounds and error
 * count, then closes this activity. A null or false state does nothing.
 */
package brain.reaction.puzzle.packEx20.views

import android.app.Activity
import androidx.compose.runtime.State
import brain.reaction.puzzle.packEx20.models.Ex20ViewModel
import brain.reaction.puzzle.packFinish.views.FinishGameActivity

internal fun finishGame(onFinish: State<Boolean?>?, activity: Activity?, viewModel: Ex20ViewModel){
    if(onFinish?.value == true) {
        activity?.apply {
            // The exercise id comes from the launching intent and falls back to 19 when the extra
            // or the intent is missing.
            startActivity(
                FinishGameActivity.newInstance(this, viewModel.rounds,
                    intent?.getIntExtra(Ex20Activity.EX_ID, 19) ?: 19,
                    viewModel.countErrors
                )
            )

        }
        // This runs after startActivity, so the finish screen is launched before this activity
        // goes away.
        activity?.finish()
    }
}
