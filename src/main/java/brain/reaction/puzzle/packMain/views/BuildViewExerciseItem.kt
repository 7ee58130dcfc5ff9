/*
 * Lazy list item for the exercise at index; it only passes the index and the shared exercises
 * state, unchanged, to ItemListEx.
 */
package brain.reaction.puzzle.packMain.views

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import brain.reaction.puzzle.packMain.models.MainSingle

@Composable
fun LazyItemScope.BuildViewExerciseItem(
    index: Int,
    exercises: State<List<Pair<MainSingle.Exercise, Int>>>
){
    ItemListEx(index, exercises)
}
