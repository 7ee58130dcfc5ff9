/*
 * Holds the finished rounds, the per-point time, the start timestamp and the started flag across
 * activity recreation.
 */
package brain.reaction.puzzle.packEx17.models

import androidx.lifecycle.ViewModel

import brain.reaction.puzzle.packFinish.models.Round

class Ex17ViewModel : ViewModel() {
    val rounds = mutableListOf<Round>()

    var scoreTime: Long = 0
    var gameStartTime: Long = 0

    var onStart: Boolean = false
}
