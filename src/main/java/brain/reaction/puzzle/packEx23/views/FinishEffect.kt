/*
 * Keeps the screen awake during the exercise and, once the finish flag is true, opens the result
 * screen with the exercise id and the view model's round figures, then closes this activity.
 */
package brain.reaction.puzzle.packEx23.views

import android.app.Activity
import android.view.View
import androidx.compose.runtime.State
import brain.reaction.puzzle.packEx23.models.Ex23ViewModel
import brain.reaction.puzzle.packFinish.views.FinishGameActivity
import kotlinx.coroutines.CoroutineScope

internal class FinishEffect constructor(
    private val currentView: View,
    private val onFinish: State<Boolean?>?,
    private val activity: Activity?,
    private val viewModel: Ex23ViewModel
) {
    internal suspend operator fun invoke(scope: CoroutineScope) {
        // Set on every call, so the screen stays awake until a call sees the flag true.
        currentView.keepScreenOn = true
        if(onFinish?.value == true) {
            currentView.keepScreenOn = false
            activity?.run {
                // Falls back to exercise 22 when the intent carries no id
                val exercise = intent?.getIntExtra(Ex23Activity.EX_ID, 22)
                    ?: 22
                // The pair's second value goes before the exercise id and its first value after
                // it.
                val roundsMinimize = viewModel.getRoundsMinimize()
                startActivity(
                    FinishGameActivity.newInstance(
                        this,
                        roundsMinimize.second,
                        exercise,
                        roundsMinimize.first
                    )
                )
            }
            activity?.finish()
        }
    }
}
