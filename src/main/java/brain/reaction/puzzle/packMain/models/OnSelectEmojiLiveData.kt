package brain.reaction.puzzle.packMain.models

import androidx.lifecycle.MutableLiveData

/**
 * whether emoji is selected
 */

private val OnSelectEmojiLiveData = {
    MutableLiveData<Boolean>()
}
