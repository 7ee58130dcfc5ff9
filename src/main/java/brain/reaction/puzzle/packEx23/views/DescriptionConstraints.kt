package brain.reaction.puzzle.packEx23.views

import android.content.res.Configuration
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Represents a class for setting constraints for a description element within a view.
 *
 * This class defines the constraints for a description element in relation to other elements in a layout.
 * It provides constraints based on the orientation of the view to position the description element correctly.
 *
 * @constructor Creates a new instance of DescriptionConstraints.
 *
 * @param configuration The configuration of the view, containing information about its orientation.
 * @param refDescTop The reference to the element whose bottom the description element is placed below.
 */
internal class DescriptionConstraints(
  private val configuration: Configuration,
  private val refDescTop: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
  override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
    if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
      // In portrait, the free space between refDescTop and the parent bottom is split 25/75. This
      // places the description nearer refDescTop than the bottom.
      linkTo(top = refDescTop.bottom, bottom = parent.bottom, bias = 0.25f)
    } else {
      // Default bias 0.5 centres the description vertically in the same span.
      linkTo(top = refDescTop.bottom, bottom = parent.bottom)
    }
    // Centred horizontally within the parent.
    linkTo(start = parent.start, end = parent.end)
  }
}
