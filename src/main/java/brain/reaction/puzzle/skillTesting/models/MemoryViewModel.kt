/*
 * Holds memory-test state in a ViewModel so it outlives configuration changes; levels holds the
 * square numbers 4 to 25.
 */
package brain.reaction.puzzle.skillTesting.models

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MemoryViewModel : ViewModel() {
    var startTime: Long = 0
    val levels = listOf<Int>(4, 9, 16, 25)
    var idx: Int = 0
    var cursor = 0
    var finish = false
    var numDown = 3
    val triples: MutableLiveData<List<Block>> by lazy {
        MutableLiveData()
    }
}
