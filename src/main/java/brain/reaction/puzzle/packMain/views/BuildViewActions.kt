/*
 * Puts one icon button in the row. Clicking it sets the shared expandedMenu flag to true through
 * ExpandMenuClick. Its content draws the sort icon and the menu, which read that same flag and
 * view model.
 */
package brain.reaction.puzzle.packMain.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import brain.reaction.puzzle.packMain.models.ExAndResViewModel

@Composable
fun RowScope.BuildViewActions(
    expandedMenu: MutableState<Boolean>,
    viewModel: ExAndResViewModel,
) {
    IconButton(
        onClick = ExpandMenuClick(expandedMenu), content = {
            BuildViewSortIcon(expandedMenu, viewModel)
        })
}
