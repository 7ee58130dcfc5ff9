/*
 * Semantics block that sets the given ConstraintLayout Measurer as the node's design-info
 * provider.
 */
package brain.reaction.puzzle.packEx19.views

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class DesignInfoSemantics(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Assigns the measurer object itself, not a snapshot of its data.
        receiver.designInfoProvider = measurer
    }
}
