/*
 * Reports whether a lazy list sits fully at the top, with the first item showing and no scroll
 * offset.
 */
package brain.reaction.puzzle.packMain.fragments

import androidx.compose.foundation.lazy.LazyListState

internal class IsAtTopLambda(
    private val listState: LazyListState
) : () -> Boolean {
    override fun invoke(): Boolean {
        return listState.firstVisibleItemScrollOffset == 0 && listState.firstVisibleItemIndex == 0
    }
}
