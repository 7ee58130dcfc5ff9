/*
 * Column content that chooses which tutorial step to show from the current step value. Steps 0 and
 * 1 each pass the column scope, modifier, density and view model to their own step content, inside
 * an OrientationLayout that fills the available size. Reading step.value here means a change of
 * step recomposes this content and swaps it.
 */
package brain.reaction.puzzle.packEx23.views

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import brain.reaction.puzzle.packEx23.models.HowToPlayEx23ViewModel

private class HowToPlayStepContent(
	private val step: State<Int>,
	private val modifier: Modifier,
	private val density: Density,
	private val viewModel: HowToPlayEx23ViewModel
) : @Composable ColumnScope.() -> Unit
{
	@Composable
	override fun invoke(columnScope: ColumnScope)
	{
		// Any value other than 0 or 1 matches no branch, so nothing is emitted.
		when (step.value)
		{
			0 ->
			{
				OrientationLayout(
					modifier = modifier.fillMaxSize(),
					HowToPlayStep0Content(columnScope, modifier, density, viewModel)
				)
			}
			
			1 ->
			{
				OrientationLayout(
					modifier = modifier.fillMaxSize(),
					HowToPlayStep1Content(columnScope, modifier, density, viewModel)
				)
			}
		}
	}
}
