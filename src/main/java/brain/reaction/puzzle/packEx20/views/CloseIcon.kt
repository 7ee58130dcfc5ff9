/*
 * Private composable that draws the close drawable as a 24 dp icon, tinted with the text colour
 * resource.
 */
package brain.reaction.puzzle.packEx20.views

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import brain.reaction.puzzle.R

@Composable
private fun CloseIcon(modifier: Modifier){
    // The content description is an empty string, so the icon has no spoken label, and the 24 dp
    // size is added after the caller's modifier.
    Icon(
        painter = painterResource(id = R.drawable.ic_baseline_close_24),
        contentDescription = "",
        modifier = modifier.size(24.dp),
        tint = colorResource(id = R.color.text_color),
    )
}
