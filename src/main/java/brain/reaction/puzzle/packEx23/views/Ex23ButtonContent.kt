/*
 * Lays out the label of the ex23 how-to-play button: the localized how_to_play text, a gap and a
 * drawable icon. Content is a RowScope extension, so it can only be called inside a Row-like
 * scope.
 */
package brain.reaction.puzzle.packEx23.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import brain.reaction.puzzle.R

/**
 * Content of the "how to play" button in ex23
 */
internal class Ex23ButtonContent(private val modifier: Modifier) {

    @Composable
    fun RowScope.Content() {
        Text(text = stringResource(id = R.string.how_to_play))
        // The constructor's modifier is applied only to this 8dp spacer, not to the text or the
        // icon.
        Spacer(modifier =  modifier.width(8.dp))
        Icon(painterResource(R.drawable.ic_menu_2_2_qes),"")
    }
}
