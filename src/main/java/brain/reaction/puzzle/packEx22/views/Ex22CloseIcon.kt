/*
 * Draws a 24dp icon from a drawable resource, tinted with the text_color color resource.
 */
package brain.reaction.puzzle.packEx22.views

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import brain.reaction.puzzle.R

/**
 * painterResource and colorResource are composable, so this function can only be called from
 * inside another composable.
 */
@Composable
internal fun Ex22CloseIcon(modifier: Modifier) = Icon(
    painter = painterResource(R.drawable.ic_baseline_close_24),
    contentDescription = "",
    modifier = modifier.size(24.dp),
    tint = colorResource(R.color.text_color)
)
