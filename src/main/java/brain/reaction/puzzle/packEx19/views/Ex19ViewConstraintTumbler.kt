package brain.reaction.puzzle.packEx19.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class Ex19ViewConstraintTumbler(
    private val tumblerN: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override operator fun invoke(wakeLabel: ConstrainScope) {
        // Linked on all four sides to tumblerN, so it overlays tumblerN exactly.
        wakeLabel.linkTo(top = tumblerN.top, bottom = tumblerN.bottom)
        wakeLabel.linkTo(start = tumblerN.start, end = tumblerN.end)
        // Both fills rely on the four links above; without them the size collapses.
        wakeLabel.width = Dimension.fillToConstraints
        wakeLabel.height = Dimension.fillToConstraints
    }
}
