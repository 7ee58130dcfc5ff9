/*
 * Keeps exercise 2 state in a ViewModel: the target number (starting at 1), the grid order of 1 to
 * 9, the recorded rounds and the error count.
 */
package brain.reaction.puzzle.packEx2.models

import androidx.lifecycle.MutableLiveData

import brain.reaction.puzzle.base.BaseViewModel
import brain.reaction.puzzle.packFinish.models.Round

class Ex2ViewModel: BaseViewModel() {

    val textNum by lazy {
        MutableLiveData<Int>().apply {
            value = 1
        }
    }

    val numbers by lazy { mutableListOf(1, 2, 3, 4, 5, 6, 7, 8, 9) }

    val rounds = mutableListOf<Round>()

    var countErrors = 0
}
