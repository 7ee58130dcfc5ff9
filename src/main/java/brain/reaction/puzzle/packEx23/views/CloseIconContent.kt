/*
 * Composable content that draws the close icon from the drawable resources, tinted with the app's
 * text color and sized 24 dp.
 */
package brain.reaction.puzzle.packEx23.views

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import brain.reaction.puzzle.R

private class CloseIconContent(
	private val modifier: Modifier
) : @Composable () -> Unit
{
	@Composable
	override fun invoke()
	{
		Icon(
			painter = painterResource(id = R.drawable.ic_baseline_close_24),
			contentDescription = "",
			modifier = modifier.size(24.dp),
			tint = colorResource(id = R.color.text_color)
		)
	}
}
