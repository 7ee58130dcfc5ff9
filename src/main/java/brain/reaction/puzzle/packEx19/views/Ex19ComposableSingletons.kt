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

/**
 * Each composable lambda is built once in a property, so every getter call returns the same
 * instance.
 */
object Ex19ComposableSingletons {
  private var lambda1813242208: @Composable () -> Unit =
      @Composable {
          Ex19View()
      }

  public fun `getLambda$1813242208$app_release`(): @Composable () -> Unit = lambda1813242208

  /**
   * Full-screen Surface in the theme's primary color, drawing Ex19View through lambda1813242208 as
   * its content.
   */
  private var lambda_564815845: @Composable () -> Unit =
      @Composable {
          Surface(
              modifier = Modifier
                  .fillMaxSize(),
              color = MaterialTheme
                  .colorScheme
                  .primary,
              content = lambda1813242208,
          )
      }

  public fun `getLambda$_564815845$app_release`(): @Composable () -> Unit = lambda_564815845

  private var lambda623356347: @Composable () -> Unit =
      @Composable {
          // Close icon fixed at 24dp and tinted with text_color rather than the default content
          // color.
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

  public fun `getLambda$623356347$app_release`(): @Composable () -> Unit = lambda623356347

  /**
   * Empty ColumnScope content that renders nothing, for slots that need a value.
   */
  private var lambda_1445558475: @Composable ColumnScope.() -> Unit =
      {
      }

  public fun `getLambda$_1445558475$app_release`(): @Composable ColumnScope.() -> Unit =
      lambda_1445558475

  private var lambda1244374668: @Composable ColumnScope.() -> Unit =
      {
      }

  public fun `getLambda$1244374668$app_release`(): @Composable ColumnScope.() -> Unit =
      lambda1244374668

  /**
   * Left and right icons take their size from the drawables, since no size modifier is applied.
   */
  private var lambda_49740941: @Composable () -> Unit =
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

  public fun `getLambda$_49740941$app_release`(): @Composable () -> Unit = lambda_49740941

  private var lambda1913309212: @Composable () -> Unit =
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

  public fun `getLambda$1913309212$app_release`(): @Composable () -> Unit = lambda1913309212

  /**
   * Same close icon as lambda623356347, held as a separate instance.
   */
  private var lambda_322462464: @Composable () -> Unit =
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

  public fun `getLambda$_322462464$app_release`(): @Composable () -> Unit = lambda_322462464

  private var lambda_1184712954: @Composable () -> Unit =
      @Composable {
          // Unlike lambda1813242208, this passes activity explicitly as null.
          Ex19View(activity = null)
      }

  public fun `getLambda$_1184712954$app_release`(): @Composable () -> Unit = lambda_1184712954

  private var lambda2099243627: @Composable () -> Unit =
      @Composable {
          // Same full-screen primary Surface as lambda_564815845, but its content is the Ex19View
          // with a null activity.
          Surface(
              modifier = Modifier
                  .fillMaxSize(),
              color = MaterialTheme
                  .colorScheme
                  .primary,
              content =
              lambda_1184712954,
          )
      }

  public fun `getLambda$2099243627$app_release`(): @Composable () -> Unit = lambda2099243627
}
