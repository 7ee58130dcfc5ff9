/*
 * Semantics block that registers the ConstraintLayout Measurer as the design info provider. This
 * exposes the layout's measured constraint information through the semantics tree, where layout
 * inspection tooling can read it.
 */
package brain.reaction.puzzle.packTestResult.views

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

internal class SemanticsDesignInfo (private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.setDesignInfoProvider(measurer)
    }
}
