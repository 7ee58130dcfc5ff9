package brain.reaction.puzzle.packMain.models

import androidx.lifecycle.MutableLiveData

/**
 * date shown as title
 */

private val TitleDateLiveData = {
    MutableLiveData<String>()
}
