/*
 * Bundles the statistics view model with six states about emoji counts, the current exercise and
 * emoji choice, and whether the selection block is empty. All seven go to ExercisesResultsCard as
 * one lazy list item.
 */
package brain.reaction.puzzle.packMain.fragments

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import brain.reaction.puzzle.packMain.compose.ExercisesResultsCard
import brain.reaction.puzzle.packMain.models.MainSingle
import brain.reaction.puzzle.packMain.models.StatisticsViewModel

internal class ExercisesResultsItem(
    private val viewModel: StatisticsViewModel,
    private val emojiCounts: State<List<Pair<Int, Int>>>,
    private val onSelectEmoji: State<Boolean>,
    private val tripleExeCurrent: State<Triple<Int, String, Int>>,
    private val emojiIdAndCountCurrent: State<Pair<Int, Int>>,
    private val exeCounts: State<List<Pair<MainSingle.Exercise, Int>>>,
    private val emptyBlockSelectParams: State<Boolean>
) {

    @Composable
    fun LazyItemScope.Content() {
        // Arguments are positional in constructor order. onSelectEmoji and emptyBlockSelectParams
        // are both State<Boolean>, so swapping them would still compile but feed the card the
        // wrong flag.
        ExercisesResultsCard(
            viewModel,
            emojiCounts,
            onSelectEmoji,
            tripleExeCurrent,
            emojiIdAndCountCurrent,
            exeCounts,
            emptyBlockSelectParams
        )
    }

}
