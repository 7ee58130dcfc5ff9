/*
 * A click handler that submits a candidate pattern to the view model. On a wrong pick it turns on
 * the red highlight and the shake, which AnimateErrorEnd later clears.
 */
package brain.reaction.puzzle.packEx21.views

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import brain.reaction.puzzle.packEx18.ui.theme.errorRedLight
import brain.reaction.puzzle.packEx21.models.Ex21ViewModel

class SelectResultAction(
    private val viewModel: Ex21ViewModel,
    private val lst: List<Boolean>,
    private val errorEffect: MutableState<Color>,
    private val errorShake: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        val success = viewModel.selectResultImage(lst)
        // A correct pick changes neither state, so a highlight left from an earlier error stays
        // until the animation end resets it.
        if (!success) {
            errorEffect.value = errorRedLight
            errorShake.value = true
        }
    }
}
