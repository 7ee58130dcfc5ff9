/*
 * Builds the current exercise triple of icon, name and count, resolving the name through the view
 * model's application.
 */
package brain.reaction.puzzle.packMain.models

import android.app.Application

internal class StatisticsViewModelCalcExercisesResultsSelector81(
    private val model: StatisticsViewModel,
    private val exercise: MainSingle.Exercise,
    private val count: Int
) {
    suspend fun run() {
        // иконка, название и количество выбранного упражнения
        model.tripleExeCurrent.value =
            Triple(exercise.icon, exercise.name(model.getApplication<Application>()), count)
    }
}
