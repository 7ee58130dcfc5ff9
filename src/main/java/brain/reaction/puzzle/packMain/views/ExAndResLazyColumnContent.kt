/*
 * Builds the lazy column's rows in a fixed order: a fixed item, an optional emoji header, one row
 * per emoji entry, a second fixed item, an optional exercise header, one row per exercise, then a
 * closing fixed item. Both headers appear only when additionally is true.
 */
package brain.reaction.puzzle.packMain.views

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State

import brain.reaction.puzzle.packMain.models.MainSingle

/**
 * The state holders and activity may each be null and are passed to the header and row builders
 * unchanged.
 */
private class ExAndResLazyColumnContent(
    private val additionally: Boolean,
    private val emojis: State<List<Pair<Int, Int>>?>?,
    private val exercises: State<List<Pair<MainSingle.Exercise, Int>>?>?,
    private val activity: ExAndResActivity?
) : Function1<LazyListScope, Unit> {
    override fun invoke(
        LazyColumn: LazyListScope
    ) {
        LazyColumn.item(content = ComposableSingletonsExAndResActivityKt.`lambda-6`)
        if (additionally) {
            LazyColumn.item {
                ExAndResEmojiHeader(emojis, activity).invoke()
            }
        }
        // Five rows are shown when there is no emoji data
        LazyColumn.items(emojis?.value?.size ?: 5) {
            ExAndResEmojiList(emojis).invoke(it)
        }
        LazyColumn.item(content = ComposableSingletonsExAndResActivityKt.`lambda-7`)
        if (additionally) {
            LazyColumn.item {
                ExAndResExerciseHeader(exercises, activity).invoke()
            }
        }
        // Without exercise data, the row count falls back to the size of MainSingle.listExercise.
        LazyColumn.items((exercises?.value ?: MainSingle.listExercise).size) {
            ExAndResExerciseList(exercises).invoke(it)
        }
        LazyColumn.item(content = ComposableSingletonsExAndResActivityKt.`lambda-8`)
    }
}
