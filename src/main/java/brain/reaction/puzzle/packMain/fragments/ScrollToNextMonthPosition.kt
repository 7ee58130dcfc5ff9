package brain.reaction.puzzle.packMain.fragments

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

// Scrolls to the first month marker after the first visible item.
suspend fun scrollToNextMonthPosition(
	monthPosition: State<List<Int>?>?,
	listState: LazyListState,
) {
	// A marker at the top item is skipped, and nothing scrolls without a later marker.
	monthPosition?.value
		?.firstOrNull { it > listState.firstVisibleItemIndex }
		?.let { listState.scrollToItem(it) }
}
