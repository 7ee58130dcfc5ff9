/*
 * Holds the exercise state that survives activity recreation: two numbers created on first access,
 * the list of recorded rounds and the error count, which the presenter reads and updates.
 */
package brain.reaction.puzzle.packEx4.models

import androidx.lifecycle.MutableLiveData
import brain.reaction.puzzle.base.BaseViewModel
import brain.reaction.puzzle.packFinish.models.Round
import kotlin.random.Random

class Ex4ViewModel : BaseViewModel() {

    val num1: MutableLiveData<Int> by lazy {
        val data = MutableLiveData<Int>()
        // nextInt's upper bound is exclusive, so the value falls in 10..98.
        val num = Random(System.currentTimeMillis()).nextInt(10, 99)
        data.value = num
        return@lazy data
    }
    val num2: MutableLiveData<Int> by lazy {
        val data = MutableLiveData<Int>()
        // Subtracting 1000 gives a different seed even when both numbers are created in the same
        // millisecond.
        val num = Random(System.currentTimeMillis() - 1000).nextInt(10, 99)
        data.value = num
        return@lazy data
    }

    val rounds: MutableList<Round> = mutableListOf()
    var countErrors = 0
}
