package brain.reaction.puzzle.packEx23.views

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Represents a class for defining constraints for a close button relative to a reference element.
 *
 * @property refBtnClose The reference element used to establish constraints for the close button.
 */
internal class CloseButtonConstraints(
  private val refBtnClose: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
  /**
   * Invoked as a constrainAs block; it positions the close button against refBtnClose and the
   * parent.
   */
  override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
    top.linkTo(refBtnClose.bottom)
    linkTo(start = parent.start, end = parent.end, startMargin = 20.dp, endMargin = 20.dp)
    // The width spans the space left between the two 20 dp margins, so it follows the parent
    // width.
    width = Dimension.fillToConstraints
  }
}
