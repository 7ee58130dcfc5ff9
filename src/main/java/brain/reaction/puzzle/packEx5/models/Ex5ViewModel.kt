/*
 * Holds the exercise state kept in the view model: a color index from 0 to 3, picked at random
 * when first read, the recorded rounds and a count of mistaken taps.
 */
package brain.reaction.puzzle.packEx5.models

import androidx.lifecycle.MutableLiveData
import brain.reaction.puzzle.base.BaseViewModel
import brain.reaction.puzzle.packFinish.models.Round
import kotlin.random.Random

class Ex5ViewModel : BaseViewModel() {
    val colorInx: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>().apply { value = Random(System.currentTimeMillis()).nextInt(4) }
    }
    val rounds: MutableList<Round> = mutableListOf()
    var countErrors: Int = 0
}
