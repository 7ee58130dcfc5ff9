/*
 * Shows a 48dp icon whose image and inner padding switch on a premium flag, always tinted with the
 * same colour.
 */
package brain.reaction.puzzle.packMain.fragments

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packMain.ui.theme.borderAdsOffColor

internal class PremiumIcon(private val premium: State<Boolean>?) {

  @Composable
  operator fun invoke() {
    // Only an explicit false picks ic_block_1 with 2dp padding, leaving a 44dp glyph area. A true
    // value or a null state picks ic_crown with 6dp padding, leaving 36dp.
    Icon(
      painter = painterResource(
        if (premium?.value == false) R.drawable.ic_block_1 else R.drawable.ic_crown
      ),
      contentDescription = "",
      modifier = Modifier
        .size(48.dp)
        .padding(if (premium?.value == false) 2.dp else 6.dp),
      tint = borderAdsOffColor
    )
  }

}
