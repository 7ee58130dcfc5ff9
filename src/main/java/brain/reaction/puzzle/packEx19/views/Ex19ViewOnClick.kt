/*
 * Click callback that forwards to clickPosition only while enabled holds true; a null state or a
 * false value ignores the click.
 */
package brain.reaction.puzzle.packEx19.views

import androidx.compose.runtime.State
import brain.reaction.puzzle.packEx19.models.Ex19ViewModel

internal class Ex19ViewOnClick(
    private val enabled: State<Boolean>?,
    private val viewModel: Ex19ViewModel
) : () -> Unit {
    override fun invoke() {
        if (enabled?.value == true) viewModel.clickPosition()
    }
}
