/*
 * Shows two text buttons separated by a 12dp spacer, each with a click handler built from the view
 * model.
 */
package brain.reaction.puzzle.packEx22.views

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import brain.reaction.puzzle.packEx22.models.Ex22ViewModel

@Composable
internal fun Ex22ButtonsLambda(
    viewModel: Ex22ViewModel?,
    modifier: Modifier
) {
    // Keying remember on viewModel rebuilds the handler only when the view model instance changes,
    // so recompositions reuse the same lambda.
    TextButton(onClick = remember(viewModel) {
        Ex22StartClickAction(viewModel)
    }) {
        Ex22StartButtonText(modifier)
    }
    Spacer(modifier.size(12.dp))
    TextButton(onClick = remember(viewModel) {
        Ex22SecondClickAction(viewModel)
    }) {
        Ex22SecondButtonText(modifier)
    }
}
