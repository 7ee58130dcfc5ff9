/*
 * Takes a Float it ignores; resets the right error colour to white only when the right shake flag
 * is already false, then clears that flag.
 */
package brain.reaction.puzzle.packEx20.views

import androidx.compose.ui.graphics.Color
import brain.reaction.puzzle.packEx20.models.Ex20ViewModel

internal class AnimateErrorRight(private val viewModel: Ex20ViewModel?) : (Float) -> Unit {
    override fun invoke(p1: Float) {
        // A call that finds the flag true only clears it, so the colour resets on the next call.
        if(viewModel?.errorShakeRight?.value == false) viewModel.errorEffectRight.value= Color.White
        viewModel?.errorShakeRight?.value = false
    }
}
