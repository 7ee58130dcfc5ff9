/*
 * Each call of this lambda returns a new LiveData of exercise/Int pairs, with no value set.
 */
package brain.reaction.puzzle.packMain.models

import androidx.lifecycle.MutableLiveData

private val ExeCountsLiveData = {
    MutableLiveData<List<Pair<MainSingle.Exercise, Int>>>()
}
