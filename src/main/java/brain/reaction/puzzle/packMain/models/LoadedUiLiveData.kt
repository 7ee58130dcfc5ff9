package brain.reaction.puzzle.packMain.models

import androidx.lifecycle.MutableLiveData

/**
 * screen has ui
 */

private val LoadedUiLiveData = {
    MutableLiveData(false)
}
