/*
 * Composable label that shows the start string resource at 15sp in the helvetica_neue_black font,
 * with its colour chosen from the theme.
 */
package brain.reaction.puzzle.packEx19.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packEx18.ui.theme.black
import brain.reaction.puzzle.packEx18.ui.theme.paperColour

/**
 * The RowScope receiver restricts callers to a row scope, though the body uses nothing
 * row-specific.
 */
@Composable
internal fun RowScope.Ex19ViewStartLabel(isDarkTheme: Boolean) {
    // Colour runs against the theme: a dark theme gives black text and any other theme gives
    // paperColour.
    Text(
        text = stringResource(R.string.start),
        color = if (isDarkTheme) black else paperColour,
        fontSize = 15.sp,
        fontFamily = FontFamily(Font(R.font.helvetica_neue_black))
    )
}
