package brain.reaction.puzzle.packMain.models

import androidx.lifecycle.MutableLiveData

/**
 * list of stability deviations
 */

private val StabilityListDeviationsLiveData = {
    MutableLiveData<MutableList<Float>>()
}
