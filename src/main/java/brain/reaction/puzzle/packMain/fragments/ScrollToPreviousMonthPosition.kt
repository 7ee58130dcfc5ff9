package brain.reaction.puzzle.packMain.fragments

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

// Scrolls to the month marker before the one at or above the first visible item,
// or to that marker itself when there is none before it.
suspend fun scrollToPreviousMonthPosition(
	monthPosition: State<List<Int>?>?,
	listState: LazyListState,
) {
	// Nothing scrolls when no marker lies at or above the top item.
	val target = monthPosition?.value
		?.lastOrNull { it <= listState.firstVisibleItemIndex }
		?: return
	val previous = monthPosition?.value
		?.lastOrNull { it < target }
	// The earliest marker has no predecessor, so it scrolls to itself.
	listState.scrollToItem(previous ?: target)
}
