/*
 * Holds the exercise's rounds and early-tap error count in a ViewModel.
 */
package brain.reaction.puzzle.packEx3.models

import brain.reaction.puzzle.base.BaseViewModel
import brain.reaction.puzzle.packFinish.models.Round

class Ex3ViewModel : BaseViewModel() {
    val rounds = mutableListOf<Round>()
    var countErrors = 0
}
