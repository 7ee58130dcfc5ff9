/*
 * Sets the shared expandedMenu flag to true on every click and never sets it back to false.
 */
package brain.reaction.puzzle.packMain.views

import androidx.compose.runtime.MutableState

class ExpandMenuClick(private val expandedMenu: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expandedMenu.value = true
    }
}
