/*
 * Each call of this lambda yields a new Boolean LiveData preset to false.
 */
package brain.reaction.puzzle.packMain.models

import androidx.lifecycle.MutableLiveData

private val EnableRightLiveData = {
    MutableLiveData<Boolean>().apply { value = false }
}
