package brain.reaction.puzzle.packEx23.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packEx23.models.HowToPlayEx23ViewModel

/**
 * Represents a slot for displaying a preview of how to play the puzzle game.
 * Includes an animated tutorial text view and an image of a puzzle prompt.
 *
 * @property viewModel The view model associated with the how-to-play functionality.
 * @property modifier The modifier applied to the slot.
 */
internal class HowToPlayPreviewSlot(
  private val viewModel: HowToPlayEx23ViewModel?,
  private val modifier: Modifier
) : @Composable (Boolean) -> Unit {
  @Composable
  override fun invoke(isPuzzleDesc: Boolean) {
    // Null when there is no view model; the image then falls back to the remembered row 5
    // drawable.
    val imgPromptResId = viewModel?.imgPromptResId
    // The tutorial text is capped at 480 dp wide, while the image box below fills the full width.
    AnimateTextTutorial(viewModel, modifier.widthIn(max = 480.dp))
    Box(
      modifier = modifier.fillMaxWidth(),
      contentAlignment = Alignment.TopStart
    ) {
      // Without a view model the row 5 drawable is shown as a preview
      val image = imgPromptResId?.observeAsState() ?: remember { mutableStateOf(R.drawable.row_5) }
      // A LiveData value can be null before it is first set. The Spacer then takes the same 208 x
      // 63 dp, so the layout does not jump once the image appears.
      image.value?.let { drawableId ->
        Image(
          painter = painterResource(drawableId),
          contentDescription = "row 5",
          modifier = (if (isPuzzleDesc) modifier.padding(end = 14.dp) else modifier.padding(10.dp))
            .size(208.dp, 63.dp)
            .align(Alignment.Center)
        )
      } ?: Spacer(modifier = modifier.size(208.dp, 63.dp))
    }
    // Fixed 14 dp gap after the image box.
    Spacer(modifier = modifier.size(14.dp))
  }
}
