/*
 * Saves the chosen id and type into the cached SelectParams, then has the model recompute the
 * exercise results.
 */
package brain.reaction.puzzle.packMain.models

import android.app.Application

import brain.reaction.puzzle.utils.Cache

private class SelectParamsAction(
    private val model: StatisticsViewModel,
    private val id: Int,
    private val type: Boolean
) {
    suspend fun run() {
        val cache = Cache(SelectParams::class.java, model.getApplication<Application>())

        // Without a cached entry a default SelectParams is used, so an existing entry keeps its
        // other fields.
        val currentDataFromData = cache.getCache() ?: SelectParams()
        currentDataFromData.id = id
        currentDataFromData.type = type
        cache.sava(currentDataFromData)

        model.calcExercisesResultsSelector()
    }
}
