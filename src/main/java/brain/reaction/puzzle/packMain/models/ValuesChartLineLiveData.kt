package brain.reaction.puzzle.packMain.models

import androidx.lifecycle.MutableLiveData

/**
 * values for chart
 */

private val ValuesChartLineLiveData = {
    MutableLiveData<List<Pair<Long, Float>>>()
}
