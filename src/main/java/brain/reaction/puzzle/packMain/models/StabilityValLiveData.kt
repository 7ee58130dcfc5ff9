package brain.reaction.puzzle.packMain.models

import androidx.lifecycle.MutableLiveData

/**
 * val for stability
 */

private val StabilityValLiveData = {
    MutableLiveData<Int>()
}
