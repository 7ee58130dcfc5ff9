package brain.reaction.puzzle.packEx18.views

import android.app.Activity
import brain.reaction.puzzle.packEx18.models.Ex18ViewModel
import brain.reaction.puzzle.packFinish.views.FinishGameActivity

/** Hands the battle's rounds on to the result screen and closes Ex18; a lost battle counts one error. */
internal fun finishGame(activity: Activity?, viewModel: Ex18ViewModel, win: Boolean) {
    activity?.apply {
        startActivity(
            FinishGameActivity.newInstance(
                this, viewModel.gameTheEnd(), intent?.getIntExtra(Ex18Activity.EX_ID, 17) ?: 17, if (win) 0 else 1
            )
        )
        finish()
    }
}
