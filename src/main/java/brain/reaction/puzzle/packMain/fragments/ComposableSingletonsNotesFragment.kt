/*
 * Keeps the notes screen's composable content as fixed lambda values on one object. notesScreen
 * nests ReflexTheme, then a transparent full-size Surface, then BuildNotesViewModel. notesSurface
 * instead puts BuildNotesView in a full-size Surface with the default color. firstNoteItem is item
 * content for a lazy list.
 */
package brain.reaction.puzzle.packMain.fragments

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import brain.reaction.puzzle.packMain.compose.FirstNote
import brain.reaction.puzzle.packMain.ui.theme.ReflexTheme
import brain.reaction.puzzle.packMain.ui.theme.borderBtnColor

// Shared composable lambdas of the notes screen.
object ComposableSingletonsNotesFragment {
    internal val notesViewWithModel: @Composable () -> Unit = {
        BuildNotesViewModel()
    }

    /**
     * The transparent color keeps the Surface from painting over whatever lies behind
     * BuildNotesViewModel.
     */
    internal val transparentSurface: @Composable () -> Unit = {
        Surface(Modifier.fillMaxSize(), color = Color.Transparent, content = notesViewWithModel)
    }

    /**
     * The theme wraps the Surface rather than sitting inside it, so everything the Surface holds
     * reads ReflexTheme's values.
     */
    internal val notesScreen: @Composable () -> Unit = {
        ReflexTheme {
            transparentSurface()
        }
    }

    /**
     * This is the same 48dp bordered icon as on the other screens. The paddings leave a 32dp glyph
     * area, tinted with the enclosing theme's secondary color.
     */
    internal val searchIcon: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Search,
            "",
            Modifier
                .size(48.dp)
                .padding(2.dp)
                .border(1.dp, borderBtnColor, RoundedCornerShape(18.dp))
                .padding(6.dp),
            MaterialTheme.colorScheme.secondary
        )
    }

    /**
     * The LazyItemScope receiver lets this be passed straight to a lazy list's item. FirstNote
     * itself does not use the scope.
     */
    internal val firstNoteItem: @Composable LazyItemScope.() -> Unit = {
        FirstNote()
    }

    internal val notesView: @Composable () -> Unit = {
        BuildNotesView()
    }

    internal val notesSurface: @Composable () -> Unit = {
        Surface(Modifier.fillMaxSize(), content = notesView)
    }
}
