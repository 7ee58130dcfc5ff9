/*
 * Holds exercise 16's state: a LiveData board of 16 randomly colored cells, the rounds played so
 * far, and the number of wrong answers.
 */
package brain.reaction.puzzle.packEx16.models

import androidx.lifecycle.MutableLiveData
import brain.reaction.puzzle.R
import brain.reaction.puzzle.base.BaseViewModel
import brain.reaction.puzzle.packFinish.models.Round

class Ex16ViewModel : BaseViewModel() {
    enum class Color3(val colorId: Int) {
        RED(R.color.red),
        GREEN(R.color.green_2),
        WHITE(R.color.fon)
    }

    val rounds = mutableListOf<Round>()
    var countErrors = 0
    val list: MutableLiveData<List<Color3>> by lazy {
        MutableLiveData<List<Color3>>().apply {
            value = (0..15).map { randomColor() }
        }
    }
    /**
     * Each of the three colors is equally likely, so a board can hold anywhere from 0 to 16 GREEN
     * cells.
     */
    fun randomColor() = Color3.values().toList().shuffled().first()
}
