/*
 * Draws a fixed-size left-arrow icon inside a rounded outline, with the arrow's tint set by an
 * enabled flag that it only reads.
 */
package brain.reaction.puzzle.packMain.fragments

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import brain.reaction.puzzle.packMain.ui.theme.borderBtnColor

internal class LeftArrowIcon(private val enableLeft: State<Boolean>?) {

  @Composable
  operator fun invoke() {
    // Padding set before the border lies outside it and padding set after lies inside it, so the
    // 48dp box leaves a 44dp outlined square and a 32dp area for the arrow.
    Icon(
      imageVector = Icons.Filled.KeyboardArrowLeft,
      contentDescription = "",
      modifier = Modifier
        .size(48.dp)
        .padding(2.dp)
        .border(1.dp, borderBtnColor, RoundedCornerShape(18.dp))
        .padding(6.dp),
      tint = if (enableLeft?.value == true) {
        MaterialTheme.colorScheme.secondary
      } else {
        // A null state or a false value lands here, so a disabled arrow takes the outline colour
        // and blends with its frame.
        borderBtnColor
      }
    )
  }

}
