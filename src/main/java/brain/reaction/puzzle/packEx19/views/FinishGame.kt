package brain.reaction.puzzle.packEx19.views

import android.app.Activity
import brain.reaction.puzzle.packEx19.models.Ex19ViewModel
import brain.reaction.puzzle.packFinish.views.FinishGameActivity

/** Hands the n-back rounds and errors on to the result screen and closes Ex19. */
internal fun finishGame(activity: Activity?, viewModel: Ex19ViewModel) {
    activity?.apply {
        startActivity(
            FinishGameActivity.newInstance(
                this, viewModel.gameTheEnd(), intent?.getIntExtra(Ex19Activity.EX_ID, 18) ?: 18, viewModel.getCountErrors()
            )
        )
        finish()
    }
}
