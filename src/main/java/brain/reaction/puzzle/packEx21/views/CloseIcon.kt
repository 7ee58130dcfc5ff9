/*
 * Draws the close glyph at 24dp, tinted with the app text colour. The caller decides its placement
 * through the modifier it passes in.
 */
package brain.reaction.puzzle.packEx21.views

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import brain.reaction.puzzle.R

@Composable
@Suppress("FunctionNaming")
fun CloseIcon(modifier: Modifier) {
    Icon(
        painter = painterResource(id = R.drawable.ic_baseline_close_24),
        contentDescription = "",
        modifier = modifier.size(24.dp),
        tint = colorResource(id = R.color.text_color)
    )
}
