/*
 * Holds the exercise state on the view model so it outlives the activity: four figure drawables,
 * the observed figure index, the rounds played and the error count.
 */
package brain.reaction.puzzle.packEx8.models

import androidx.lifecycle.MutableLiveData
import brain.reaction.puzzle.R
import brain.reaction.puzzle.base.BaseViewModel
import brain.reaction.puzzle.packFinish.models.Round

class Ex8ViewModel : BaseViewModel() {

    var countErrors = 0
    val figures = listOf(
        R.drawable.ic_pentagon_1,
        R.drawable.ic_square_1,
        R.drawable.ic_yield_1,
        R.drawable.ic_dry_clean_1
    )
    /**
     * Starts at a random index from 0 to 3, so the first observer gets a differing pair; the
     * presenter writes -1 for a matching pair.
     */
    val figureInx by lazy {
        MutableLiveData<Int>().apply {
            value = (0..3).random()
        }
    }

    val rounds: MutableList<Round> = mutableListOf()
}
