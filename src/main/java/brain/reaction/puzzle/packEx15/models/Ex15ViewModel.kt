/*
 * Holds the exercise state kept across configuration changes: which of the 16 blocks are visible,
 * which two are targets, a random orientation, the recorded rounds, the error total and the hits
 * in the current round.
 */
package brain.reaction.puzzle.packEx15.models

import brain.reaction.puzzle.base.BaseViewModel
import brain.reaction.puzzle.packFinish.models.Round

class Ex15ViewModel : BaseViewModel() {
    val visibilityLst by lazy {
        val live = androidx.lifecycle.MutableLiveData<List<Boolean>>()
        live.value = MutableList(16) { false }
        live
    }
    val list by lazy {
        val live = androidx.lifecycle.MutableLiveData<List<Boolean>>()
        randomize(live)
        live
    }
    var orient = (0..3).random()
    // Marks one target block in the first half and one in the second half
    fun randomize(it: androidx.lifecycle.MutableLiveData<List<Boolean>>) {
        val tempLst = MutableList(16) { false }
        tempLst[(0..8).random()] = true
        tempLst[(9..15).random()] = true
        it.value = tempLst.toMutableList()
    }
    val rounds = mutableListOf<Round>()
    var countErrors = 0
    /**
     * Correct clicks in the current round; it is reset once it reaches two.
     */
    var count = 0
}
