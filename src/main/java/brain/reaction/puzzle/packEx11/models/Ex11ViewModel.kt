package brain.reaction.puzzle.packEx11.models

import androidx.lifecycle.MutableLiveData

import brain.reaction.puzzle.base.BaseViewModel
import brain.reaction.puzzle.packFinish.models.Round

class Ex11ViewModel : BaseViewModel() {

    val rounds: MutableList<Round> = mutableListOf()
    var countErrors = 0

    /**
     * The number to find, from 1 up to 64.
     */
    val num: MutableLiveData<Int> by lazy { MutableLiveData(1) }

    /**
     * The sixteen numbers on the board, 1..16 shuffled at first.
     */
    val list: MutableLiveData<List<Int>> by lazy { MutableLiveData((1..16).shuffled()) }
}
