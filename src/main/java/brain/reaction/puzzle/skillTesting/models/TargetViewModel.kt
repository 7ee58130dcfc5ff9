/*
 * Holds mutable state for the target test: timing fields, a countdown starting at 3, observable
 * greenOn and numElement values, and a list collecting per-repetition speeds.
 */
package brain.reaction.puzzle.skillTesting.models

import androidx.lifecycle.MutableLiveData
import brain.reaction.puzzle.base.BaseViewModel

class TargetViewModel : BaseViewModel(){
    var startTime = 0L
    var startSecond = -1
    var gameExpect = false
    var startRippleEffect = true
    var numDown = 3
    val greenOn by lazy { MutableLiveData<Boolean>().apply { value = false } }
    var delay: Int = -1
    val numElement by lazy { MutableLiveData<Int>().apply { value = 1 } }
    var finish = false
    val listRepetitionSpeed = mutableListOf<Long>()
}
