/*
 * Checks on each run call whether the exercise has finished. While it has not, the screen is kept
 * awake. Once the finish flag is true, it opens the result screen with the view model's rounds,
 * error count and exercise id, then closes this activity.
 */
package brain.reaction.puzzle.packEx21.views

import android.app.Activity
import android.view.View
import androidx.compose.runtime.State
import brain.reaction.puzzle.packEx21.models.Ex21ViewModel
import brain.reaction.puzzle.packFinish.views.FinishGameActivity

class FinishEffect(
    private val currentView: View,
    private val onFinish: State<Boolean?>?,
    private val activity: Activity?,
    private val viewModel: Ex21ViewModel
) {
    fun run() {
        // This is set on every call, so the screen stays on until a finished state turns it off
        // below.
        currentView.keepScreenOn = true
        if (onFinish?.value == true) {
            currentView.keepScreenOn = false
            activity?.apply {
                // The id falls back to 20 when the extra is absent or the intent is null.
                val exId = intent?.getIntExtra(Ex21Activity.EX_ID, 20) ?: 20
                startActivity(
                    FinishGameActivity.newInstance(
                        this,
                        viewModel.rounds,
                        exId,
                        viewModel.countErrors
                    )
                )
            }
            activity?.finish()
        }
    }
}
