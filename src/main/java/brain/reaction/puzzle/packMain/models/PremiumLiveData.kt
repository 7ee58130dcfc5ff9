package brain.reaction.puzzle.packMain.models

import androidx.lifecycle.MutableLiveData

/**
 * user can use premium features
 */

private val PremiumLiveData = {
    MutableLiveData<Boolean>().apply { value = false }
}
