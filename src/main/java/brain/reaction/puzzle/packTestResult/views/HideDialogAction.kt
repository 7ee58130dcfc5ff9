/*
 * Callback that sets the shared show flag to false, so composables reading that state recompose
 * with the dialog hidden.
 */
package brain.reaction.puzzle.packTestResult.views

import androidx.compose.runtime.MutableState

internal class HideDialogAction(private val show: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        show.value = false
    }
}
