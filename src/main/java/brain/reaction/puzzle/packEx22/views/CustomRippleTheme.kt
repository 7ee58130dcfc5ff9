/*
 * Supplies a Compose ripple theme that draws ripples in one given color.
 */
package brain.reaction.puzzle.packEx22.views

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private class CustomRippleTheme(
    private val color: Color) : RippleTheme
{
    @Composable
    override fun defaultColor() =
        color
    
    // The constructor takes dragged, focused, hovered and pressed alpha in that order, so every
    // state uses 0.3.
    @Composable
    override fun rippleAlpha(): RippleAlpha =
        RippleAlpha(0.3f, 0.3f, 0.3f, 0.3f)
}
