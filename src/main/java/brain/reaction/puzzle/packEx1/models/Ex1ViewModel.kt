/*
 * Holds the exercise's rounds, id and error count in a ViewModel, so they outlive activity
 * recreation.
 */
package brain.reaction.puzzle.packEx1.models

import brain.reaction.puzzle.base.BaseViewModel
import brain.reaction.puzzle.packFinish.models.Round

class Ex1ViewModel : BaseViewModel() {

    val rounds: MutableList<Round> = mutableListOf()
    var longParamColor: Long = 0
    var idEx: Int = 0
    var countErrors: Int = 0
}
