/*
 * Click handler that starts animateDate with a -18dp offset on one scope, then waits 124 ms on a
 * second scope before telling the view model to step right.
 */
package brain.reaction.puzzle.packMain.fragments

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import brain.reaction.puzzle.packMain.models.StatisticsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class MoveRightClick(
  private val speed: MutableState<Int>,
  private val timeAnim: Int,
  private val transitionX: MutableState<Dp>,
  private val alpha: MutableState<Float>,
  private val coroutine: CoroutineScope,
  private val coroutineScope: CoroutineScope,
  private val viewModel: StatisticsViewModel?,
) : () -> Unit {

  override fun invoke() {
    animateDate(speed, timeAnim, transitionX, alpha, coroutine, (-18).dp)
    // When viewModel is null the step is skipped, but the animation above has already started.
    coroutineScope.launch {
      delay(124)
      viewModel?.btnRight()
    }
  }
}
