/*
 * Builds the exercise version of the "all" row. It adds every pair's second value into totalEx,
 * then hands that total, the green "all" item and an ExerciseBackClick handler to ItemList.
 */
package brain.reaction.puzzle.packMain.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource

import brain.reaction.puzzle.R
import brain.reaction.puzzle.packMain.models.MainSingle
import brain.reaction.puzzle.packMain.ui.theme.green

import kotlin.Triple

@Composable
fun BuildViewExerciseAll(
    exercises: State<List<Pair<MainSingle.Exercise, Int>>>?,
    activity: ExAndResActivity?
) {
    val item = Triple(R.drawable.ic_clear_1_all, green, stringResource(R.string.all))

    var totalEx = 0
    // A null state or null list keeps totalEx at 0; for example, two pairs with second values 2
    // and 5 give 7.
    exercises?.value?.forEach { totalEx += it.second }
    ItemList(item, totalEx, onClick = ExerciseBackClick(activity))
}
