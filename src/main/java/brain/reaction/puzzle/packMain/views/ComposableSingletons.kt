/*
 * Keeps Compose UI pieces for the search screen as fixed lambda values inside one nested object,
 * so callers reuse the same instances instead of building new ones. themedRoot composes
 * ReflexTheme, which draws themedSurface, which draws searchViewModel. buildView and
 * buildViewSurface form a second stack with no theme of its own. The text, icon and button-content
 * pieces stand alone.
 */
package brain.reaction.puzzle.packMain.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import brain.reaction.puzzle.R
import brain.reaction.puzzle.packMain.ui.theme.ReflexTheme
import brain.reaction.puzzle.packMain.ui.theme.green

object ComposableSingletons {
    object SearchActivity {
        val searchViewModel = @Composable {
            BuildSearchViewModel()
        }

        /**
         * The background colour is read from MaterialTheme when this is composed, so it follows
         * whatever theme encloses it. Through themedRoot, that theme is ReflexTheme.
         */
        val themedSurface = @Composable {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = MaterialTheme.colorScheme.background,
                content = searchViewModel
            )
        }

        /**
         * Outermost layer of ReflexTheme, then themedSurface, then searchViewModel. It is the only
         * value here that supplies a theme itself.
         */
        val themedRoot = @Composable {
            ReflexTheme(content = themedSurface)
        }

        val searchText = @Composable {
            Text(stringResource(R.string.search))
        }

        val backIcon = @Composable {
            // Passes an empty content description. The start padding moves the icon in from the
            // leading edge.
            Icon(Icons.Filled.ArrowBack, "", modifier = Modifier.padding(start = 8.dp), tint = green)
        }

        // Content of the search button, laid out inside the button's row
        val searchButtonContent: @Composable RowScope.() -> Unit = {
            Icon(Icons.Filled.Search, "",)
            Text(
                stringResource(R.string.search),
                color = Color.White,
                fontWeight = FontWeight.Bold
            )
        }

        /**
         * Used only as the content of buildViewSurface, not through themedRoot.
         */
        val buildView = @Composable {
            BuildSearchView()
        }

        /**
         * Same full-screen background as themedSurface, but around BuildSearchView, and it likewise
         * needs a theme from its caller.
         */
        val buildViewSurface = @Composable {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = MaterialTheme.colorScheme.background,
                content = buildView
            )
        }
    }
}
