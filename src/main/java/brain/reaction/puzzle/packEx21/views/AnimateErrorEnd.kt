/*
 * Handles the end of an error animation: it clears the shake flag and restores the white highlight
 * one pass later.
 */
package brain.reaction.puzzle.packEx21.views

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

class AnimateErrorEnd(
    private val errorShake: MutableState<Boolean>,
    private val errorEffect: MutableState<Color>
) : (Float) -> Unit {
    override fun invoke(fraction: Float) {
        // While a shake is still flagged, the red stays for this pass. The next call sees false
        // and resets the colour to white.
        if (!errorShake.value) {
            errorEffect.value = Color.White
        }
        errorShake.value = false
    }
}
