package brain.reaction.puzzle.packEx22.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import brain.reaction.puzzle.R

/**
 * Each lambda is created once here and reused rather than rebuilt on every recomposition.
 */
internal object ComposableSingletonsEx22ActivityKt {
  /** Start button text */
  val start_button_text: @Composable  RowScope.() -> Unit = {
    Text(stringResource(R.string.start), color = MaterialTheme.colorScheme.primary, fontSize = 15.sp,
        fontFamily = FontFamily(Font(R.font.helvetica_neue_black)))
  }

  /**
   * Renders Ex22View with no view model and previewLevel set to true, without any activity state.
   */
  val previewContent: @Composable  () -> Unit = {
    Ex22View(model = null, previewLevel = true)
  }
}
