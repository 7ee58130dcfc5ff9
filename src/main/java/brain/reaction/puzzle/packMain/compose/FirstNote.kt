/*
 * Shows one centred line of light hint text with 12dp of space above and below.
 */
package brain.reaction.puzzle.packMain.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packMain.ui.theme.textLight

/** The first item of an empty notes history: where the first entry will appear. */
@Composable
fun FirstNote() {
    // Filling the width lets TextAlign.Center centre the text across the whole row rather than
    // within the text's own width.
    Text(
        text = stringResource(R.string.your_first_entry),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp, bottom = 12.dp),
        color = textLight,
        textAlign = TextAlign.Center
    )
}
