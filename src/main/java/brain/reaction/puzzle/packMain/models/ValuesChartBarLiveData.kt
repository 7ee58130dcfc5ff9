package brain.reaction.puzzle.packMain.models

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.MutableLiveData

/**
 * values for chart
 */

private val ValuesChartBarLiveData = {
    MutableLiveData<List<Pair<Float, Color>>>()
}
