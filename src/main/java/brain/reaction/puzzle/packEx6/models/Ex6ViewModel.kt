/*
 * Holds exercise state kept outside the screen: the block colour list that the presenter observes
 * and replaces, the tally of wrong taps and the rounds recorded so far.
 */
package brain.reaction.puzzle.packEx6.models

import androidx.lifecycle.MutableLiveData
import brain.reaction.puzzle.base.BaseViewModel
import brain.reaction.puzzle.packFinish.models.Round

class Ex6ViewModel : BaseViewModel() {
    // Block states: 0 - empty, 1 - green (to be clicked), 2 - red
    val blocks: MutableLiveData<List<Int>> by lazy {
        MutableLiveData<List<Int>>().apply {
            // The grid starts with only the last of its nine cells green.
            value = listOf(
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                1
            )
        }
    }
    var countErrors:Int = 0
    val rounds:MutableList<Round> = mutableListOf()
}
