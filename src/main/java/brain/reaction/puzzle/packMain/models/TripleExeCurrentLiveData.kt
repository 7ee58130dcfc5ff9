package brain.reaction.puzzle.packMain.models

import androidx.lifecycle.MutableLiveData

/**
 * info about the current exercise
 */

private val TripleExeCurrentLiveData = {
    MutableLiveData<Triple<Int, String, Int>>()
}
