/*
 * Draws a 24 dp close icon from a drawable resource, tinted with the colour passed in. It is a
 * class implementing the composable function type, so an instance can fill any @Composable () ->
 * Unit slot.
 */
package brain.reaction.puzzle.packTestResult.views

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import brain.reaction.puzzle.R

internal class CloseIcon(private val textColor: Color) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            painter = painterResource(id = R.drawable.ic_baseline_close_24),
            contentDescription = "",
            modifier = Modifier.size(24.dp),
            tint = textColor
        )
    }
}
