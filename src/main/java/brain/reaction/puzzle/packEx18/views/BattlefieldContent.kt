/*
 * Draws the battlefield inside a BoxWithConstraintsScope by passing its max width and height, the
 * latest observed change value and the system dark-theme flag to BattlefieldView, and keeps the
 * screen on while it stays composed.
 */
package brain.reaction.puzzle.packEx18.views

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalView
import brain.reaction.puzzle.packEx18.models.Ex18ViewModel

class BattlefieldContent(private val viewModel: Ex18ViewModel) : @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        val context = LocalView.current
        // The Unit key runs this once per entry into composition, so recompositions caused by new
        // change values do not reset keepScreenOn.
        DisposableEffect(Unit) {
            context.keepScreenOn = true
            onDispose { context.keepScreenOn = false } // Manage the screen's on state based on the lifecycle of the composable function
        }
        val change = viewModel.change.observeAsState()
        val isDarkTheme = isSystemInDarkTheme()
        // Battlefield UI drawer
        BattlefieldView(
            viewModel,
            scope.maxWidth,
            scope.maxHeight,
            change.value,
            isDarkTheme
        )
    }
}
