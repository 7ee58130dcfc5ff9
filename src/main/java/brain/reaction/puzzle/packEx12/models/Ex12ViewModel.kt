/*
 * Holds the state of the boolean-grid exercise, so that it survives activity recreation: recorded
 * rounds, error and click counters, and two 16-cell grids. Both grids are created lazily on first
 * access.
 */
package brain.reaction.puzzle.packEx12.models

import androidx.lifecycle.MutableLiveData

import brain.reaction.puzzle.base.BaseViewModel
import brain.reaction.puzzle.packFinish.models.Round

class Ex12ViewModel : BaseViewModel() {

    val rounds: MutableList<Round> = mutableListOf()
    var countErrors = 0
    var count = 0

    /**
     * A shuffled layout with five true cells among sixteen; the order is drawn once for each view
     * model instance.
     */
    val list: MutableLiveData<List<Boolean>> by lazy {
        MutableLiveData<List<Boolean>>().apply {
            value = listOf(
                false, false, false, false,
                true, true, false, false,
                true, true, false, true,
                false, false, false, false
            ).shuffled()
        }
    }


    /**
     * Every cell starts false.
     */
    val allClose: MutableLiveData<List<Boolean>> by lazy {
        MutableLiveData<List<Boolean>>().apply {
            value = listOf(
                false, false, false, false,
                false, false, false, false,
                false, false, false, false,
                false, false, false, false
            )
        }
    }


}
