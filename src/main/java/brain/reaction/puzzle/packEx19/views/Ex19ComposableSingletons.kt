/*
 * Holds the Ex19 screen's fixed composable lambdas, each built once in a private var and returned
 * unchanged by its getter. Two pairs wrap Ex19View: a bare view, and a full-screen Surface in the
 * theme's primary color that hosts it. One pair calls Ex19View with its default arguments and the
 * other sets activity to null. The rest are icons tinted with the text_color resource, plus two
 * empty ColumnScope bodies for slots that should draw nothing.
 */
package brain.reaction.puzzle.packEx19.views

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import brain.reaction.puzzle.R

object Ex19ComposableSingletons {
  /**
   * Calls Ex19View with every argument at its default. getEx19View returns this same lambda
   * instance each time, so all callers share one reference.
   */
  private var ex19View: @Composable () -> Unit =
      @Composable {
          Ex19View()
      }

  public fun getEx19View(): @Composable () -> Unit = ex19View

  /**
   * Full-screen Surface in the theme's primary color, drawing Ex19View through ex19View as
   * its content.
   */
  private var ex19Surface: @Composable () -> Unit =
      @Composable {
          // The ex19View lambda itself is passed as the Surface's content, so Surface invokes it
          // inside its own layout rather than it being called here.
          Surface(
              modifier = Modifier
                  .fillMaxSize(),
              color = MaterialTheme
                  .colorScheme
                  .primary,
              content = ex19View,
          )
      }

  public fun getEx19Surface(): @Composable () -> Unit = ex19Surface

  /**
   * Close icon drawn from ic_baseline_close_24, fixed at 24dp and tinted with the text_color color
   * resource.
   */
  private var closeIcon: @Composable () -> Unit =
      @Composable {
          Icon(
              painter = painterResource(
                  R.drawable.ic_baseline_close_24
              ),
              tint = colorResource(
                  R.color.text_color
              ),
              contentDescription = "",
              modifier = Modifier
                  .size(24.dp),
          )
      }

  public fun getCloseIcon(): @Composable () -> Unit = closeIcon

  /**
   * Empty ColumnScope body for Column-style slots that should render nothing.
   * secondEmptyColumnContent below is an identical but separate lambda.
   */
  private var emptyColumnContent: @Composable ColumnScope.() -> Unit =
      {
      }

  public fun getEmptyColumnContent(): @Composable ColumnScope.() -> Unit =
      emptyColumnContent

  private var secondEmptyColumnContent: @Composable ColumnScope.() -> Unit =
      {
      }

  public fun getSecondEmptyColumnContent(): @Composable ColumnScope.() -> Unit =
      secondEmptyColumnContent

  /**
   * Left arrow icon from btn_full_left. It has no size modifier, so unlike closeIcon it keeps the
   * Icon's default sizing.
   */
  private var leftIcon: @Composable () -> Unit =
      @Composable {
          Icon(
              painter = painterResource(
                  R.drawable.btn_full_left
              ),
              tint = colorResource(
                  R.color.text_color
              ),
              contentDescription = "",
          )
      }

  public fun getLeftIcon(): @Composable () -> Unit = leftIcon

  /**
   * Mirror of leftIcon using the btn_full_right drawable.
   */
  private var rightIcon: @Composable () -> Unit =
      @Composable {
          Icon(
              painter = painterResource(
                  R.drawable.btn_full_right
              ),
              tint = colorResource(
                  R.color.text_color
              ),
              contentDescription = "",
          )
      }

  public fun getRightIcon(): @Composable () -> Unit = rightIcon

  /**
   * Same close icon as closeIcon, held as a separate instance.
   */
  private var secondCloseIcon: @Composable () -> Unit =
      @Composable {
          Icon(
              painter = painterResource(
                  R.drawable.ic_baseline_close_24
              ),
              tint = colorResource(
                  R.color.text_color
              ),
              contentDescription = "",
              modifier = Modifier
                  .size(24.dp),
          )
      }

  public fun getSecondCloseIcon(): @Composable () -> Unit = secondCloseIcon

  private var ex19ViewWithoutActivity: @Composable () -> Unit =
      @Composable {
          // Unlike ex19View, this passes activity explicitly as null.
          Ex19View(activity = null)
      }

  public fun getEx19ViewWithoutActivity(): @Composable () -> Unit = ex19ViewWithoutActivity

  private var surfaceWithoutActivity: @Composable () -> Unit =
      @Composable {
          // Same full-screen primary Surface as ex19Surface, but its content is the Ex19View
          // with a null activity.
          Surface(
              modifier = Modifier
                  .fillMaxSize(),
              color = MaterialTheme
                  .colorScheme
                  .primary,
              content =
              ex19ViewWithoutActivity,
          )
      }

  public fun getSurfaceWithoutActivity(): @Composable () -> Unit = surfaceWithoutActivity
}
