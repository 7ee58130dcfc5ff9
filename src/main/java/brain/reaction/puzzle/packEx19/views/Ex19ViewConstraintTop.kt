package brain.reaction.puzzle.packEx19.views

import androidx.constraintlayout.compose.ConstrainScope

internal object Ex19ViewConstraintTop : (ConstrainScope) -> Unit {
    override operator fun invoke(wakeLabel: ConstrainScope) {
        // Pins to the top-end corner; the size is left to the content.
        wakeLabel.top.linkTo(wakeLabel.parent.top)
        wakeLabel.end.linkTo(wakeLabel.parent.end)
    }
}
