package brain.reaction.puzzle.packMain.models

import androidx.lifecycle.MutableLiveData

/**
 * days of the longest series
 */

private val SeriesDaysLiveData = {
    MutableLiveData<List<Long>>()
}
