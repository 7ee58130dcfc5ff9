/*
 * Draws ExercisesCountCard as one lazy list item from a state listing each exercise paired with an
 * Int.
 */
package brain.reaction.puzzle.packMain.fragments

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import brain.reaction.puzzle.packMain.compose.ExercisesCountCard
import brain.reaction.puzzle.packMain.models.MainSingle

internal class ExercisesCountItem(
    private val allExercisesCompleted: State<List<Pair<MainSingle.Exercise, Int>>>
) {

    @Composable
    fun LazyItemScope.Content() {
        ExercisesCountCard(allExercisesCompleted)
    }

}
