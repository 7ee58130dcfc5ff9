/*
 * Row content for a start control. It shows a small progress spinner while the starting state is
 * true, and the start string in the helvetica_neue_black font otherwise. The spinner and the text
 * share one colour rule: black when isDarkTheme is set, paperColour otherwise. The isStarting
 * state is read during composition, so a change to it recomposes the row and swaps spinner and
 * text.
 */
package brain.reaction.puzzle.packEx19.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packEx18.ui.theme.black
import brain.reaction.puzzle.packEx18.ui.theme.paperColour

class StartLabelContent(
    private val isStarting: State<Boolean>?,
    private val isDarkTheme: Boolean
) {
    /**
     * This is a member extension on RowScope, so it can only be called where both this instance
     * and a RowScope receiver are in scope.
     */
    @Composable
    operator fun RowScope.invoke() {
        // A null state shows the text, not the spinner.
        if (isStarting?.value == true) {
            // A 20dp size with a 2dp stroke keeps the spinner small.
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = if (isDarkTheme) black else paperColour,
                strokeWidth = 2.dp
            )
        } else {
            Text(
                text = stringResource(id = R.string.start),
                color = if (isDarkTheme) black else paperColour,
                fontSize = 15.sp,
                fontFamily = FontFamily(
                    Font(R.font.helvetica_neue_black)
                )
            )
        }
    }
}
