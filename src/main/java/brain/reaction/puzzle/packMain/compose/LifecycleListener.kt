package brain.reaction.puzzle.packMain.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Calls onResume on each ON_RESUME and onDestroy on ON_DESTROY of the hosting lifecycle (a tab's
 * view lifecycle), while this composable is in the composition.
 */
@Composable
fun LifecycleListener(onResume: () -> Unit = {}, onDestroy: () -> Unit = {}) {
    val owner = LocalLifecycleOwner.current
    val resume by rememberUpdatedState(onResume)
    val destroy by rememberUpdatedState(onDestroy)
    DisposableEffect(owner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> resume()
                Lifecycle.Event.ON_DESTROY -> destroy()
                else -> Unit
            }
        }
        owner.lifecycle.addObserver(observer)
        onDispose { owner.lifecycle.removeObserver(observer) }
    }
}
