/*
 * Holds the exercise state that outlives the screen: recorded rounds, the error count, the pointer
 * type and the shown direction as LiveData.
 */
package brain.reaction.puzzle.packEx14.models

import androidx.lifecycle.MutableLiveData
import brain.reaction.puzzle.base.BaseViewModel
import brain.reaction.puzzle.packFinish.models.Round

class Ex14ViewModel: BaseViewModel() {

    enum class Direction {
        UP,
        DOWN,
        LEFT,
        RIGHT,
    }

    val rounds: MutableList<Round> = mutableListOf()
    var countErrors = 0
    /**
     * Takes 0 or 1, drawn again for each new direction.
     */
    var typePointer = (0..1).random()

    val current: MutableLiveData<Direction> by lazy {
        MutableLiveData()
    }

}
