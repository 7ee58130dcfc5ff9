/*
 * Holds the search results screen's composable content as lambdas stored in one singleton object,
 * so each block is a single shared instance. The full screen nests three of them:
 * searchResultsScreen applies ReflexTheme around backgroundSurface, which fills the screen with
 * the theme background and hosts searchResultsViewWithModel. The remaining fields fill smaller
 * slots: a title, two icons, and spacers for lazy lists. backgroundSurfaceWithoutModel and
 * searchResultsView form a second chain that uses BuildSearchResultsView instead.
 */
package brain.reaction.puzzle.packMain.views

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packMain.ui.theme.ReflexTheme
import brain.reaction.puzzle.packMain.ui.theme.green
import brain.reaction.puzzle.packMain.ui.theme.textLight38

// Shared composable content blocks used by the search results screen and its previews.
object ComposableSingletonsSearchResultsActivity {
    internal val searchResultsViewWithModel: @Composable () -> Unit = {
        BuildSearchResultsViewModel()
    }

    /**
     * The content field is read when this lambda runs, not when the object is created.
     */
    internal val backgroundSurface: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background,
            content = searchResultsViewWithModel
        )
    }

    /**
     * The Surface is composed inside ReflexTheme, so its MaterialTheme.colorScheme lookup happens
     * under that theme.
     */
    internal val searchResultsScreen: @Composable () -> Unit = {
        ReflexTheme(content = backgroundSurface)
    }

    internal val searchResultsTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.search_results))
    }

    /**
     * The auto-mirrored arrow and the start padding both flip in right-to-left layouts, so the
     * icon keeps its 8dp gap on the leading side.
     */
    internal val backArrowIcon: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            "",
            Modifier.padding(start = 8.dp),
            tint = green
        )
    }

    /**
     * The 32dp size is fixed, whatever the drawable's intrinsic size is.
     */
    internal val closeIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_menu_2_3_cross),
            "",
            Modifier.size(32.dp),
            tint = textLight38
        )
    }

    /**
     * The LazyItemScope receiver lets this be passed directly as a lazy list item's content,
     * giving a 6dp gap.
     */
    internal val itemSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(6.dp))
    }

    /**
     * The height equals the bottom navigation bar inset read during composition, so the last list
     * content can scroll clear of the system bar. With no inset, the spacer has zero height.
     */
    internal val navigationBarSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()))
    }

    /**
     * This is the plain counterpart of searchResultsViewWithModel.
     */
    internal val searchResultsView: @Composable () -> Unit = {
        BuildSearchResultsView()
    }

    /**
     * Same full-size background Surface as above, but wrapping BuildSearchResultsView instead of
     * BuildSearchResultsViewModel.
     */
    internal val backgroundSurfaceWithoutModel: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background,
            content = searchResultsView
        )
    }
}
