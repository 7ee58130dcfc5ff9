/*
 * Converts a measured pixel width into Dp and stores it in shared state, so composables reading
 * that state recompose with it.
 */
package brain.reaction.puzzle.packEx23.views

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize

private class TopBoxWidthMeasure(
	private val topBoxWidth: MutableState<Dp>,
	private val density: Density
) : (IntSize) -> Unit
{
	override fun invoke(size: IntSize)
	{
		// At density 2.0, a width of 300 px is stored as 150 dp.
		topBoxWidth.value = density.run { size.width.toDp() }
	}
}
