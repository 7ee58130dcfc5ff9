/*
 * Draws the content of the sort action button: a green sort icon with 8 dp start padding and an
 * empty content description, followed by OverflowMenu, which receives the same expandedMenu state
 * that the button's click sets to true.
 */
package brain.reaction.puzzle.packMain.views

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import brain.reaction.puzzle.R
import brain.reaction.puzzle.packMain.models.ExAndResViewModel
import brain.reaction.puzzle.packMain.ui.theme.green

@Composable
fun BuildViewSortIcon(
    expandedMenu: MutableState<Boolean>,
    viewModel: ExAndResViewModel
) {
    Icon(
        painterResource(R.drawable.ic_sort),
        "",
        Modifier.padding(start = 8.dp),
        tint = green
    )
    OverflowMenu(expandedMenu, viewModel)
}
