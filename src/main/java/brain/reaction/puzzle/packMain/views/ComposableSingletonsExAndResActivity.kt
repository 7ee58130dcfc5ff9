/*
 * Holds the composable lambdas for the exercises-and-results screen as fields of one singleton
 * object, so each lambda is created once and reused. The main path runs from exAndResScreen
 * through ReflexTheme and backgroundSurface to exAndResViewWithModel, which calls
 * BuildExAndResViewModel. A parallel path, backgroundSurfaceWithoutModel to exAndResView, ends in
 * BuildExAndResView instead. The remaining fields are building blocks: icon-and-text labels for
 * three sort modes, a title, a back arrow, and lazy-list items for section headers and bottom
 * spacing.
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
import androidx.compose.material.icons.filled.ArrowBack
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

/**
 * Lambda bodies read other fields only when invoked, after the object has finished initialising,
 * so fields can refer to ones declared further down.
 */
internal object ComposableSingletonsExAndResActivity {
    /**
     * The body only calls backgroundSurface when invoked, so it does not depend on declaration
     * order. ReflexTheme has to wrap the Surface so that MaterialTheme.colorScheme.background
     * reads this theme's colours.
     */
    @JvmField
    val exAndResScreen: @Composable () -> Unit = {
        ReflexTheme {
            backgroundSurface()
        }
    }

    /**
     * Fills the whole screen with the active theme's background colour, then hands all content to
     * exAndResViewWithModel.
     */
    @JvmField
    val backgroundSurface: @Composable () -> Unit = {
        Surface(
            modifier =
                Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            exAndResViewWithModel()
        }
    }

    @JvmField
    val exAndResViewWithModel: @Composable () -> Unit = {
        BuildExAndResViewModel()
    }

    /**
     * Unlike backgroundSurface, this Surface is not wrapped in ReflexTheme here, so its background
     * comes from whatever theme encloses the call site.
     */
    @JvmField
    val backgroundSurfaceWithoutModel: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            exAndResView()
        }
    }

    @JvmField
    val exAndResView: @Composable () -> Unit = {
        BuildExAndResView()
    }

    /**
     * Each of the three sort labels emits a 20.dp icon and a text with 32.dp start padding
     * straight into the caller's scope, with no Row of its own. The caller's layout therefore
     * decides how the two are arranged, and the labels differ only in their drawable and string.
     */
    @JvmField
    val sortAlphabeticallyText: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_sort_2_1),
            contentDescription = "",
            modifier = Modifier.size(20.dp)
        )
        Text(
            text = stringResource(R.string.sort_by_alphabetical_order),
            modifier = Modifier.padding(start = 32.dp)
        )
    }

    @JvmField
    val sortByQuantityText: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_sort_2_2),
            contentDescription = "",
            modifier = Modifier.size(20.dp)
        )
        Text(
            text = stringResource(R.string.sort_by_quantity),
            modifier = Modifier.padding(start = 32.dp)
        )
    }

    @JvmField
    val sortOffText: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_swap_1),
            contentDescription = "",
            modifier = Modifier.size(20.dp)
        )
        Text(
            text = stringResource(R.string.turn_off_sorting),
            modifier = Modifier.padding(start = 32.dp)
        )
    }

    /**
     * Holds only the string; font and colour come from whatever Text style the caller applies.
     */
    @JvmField
    val exercisesAndResultsTitle: @Composable () -> Unit = {
        Text(text = stringResource(R.string.exercises_and_results))
    }

    /**
     * The tint is the fixed green colour imported from the theme package rather than a
     * MaterialTheme colour, so the arrow's colour does not follow the active colour scheme.
     */
    @JvmField
    val backArrowIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = "",
            modifier = Modifier.padding(start = 8.dp),
            tint = green
        )
    }

    /**
     * Its height is the bottom inset of the system navigation bar, so a list ending with this item
     * can scroll its last real entry clear of that bar. Where the inset is zero, the spacer takes
     * no space.
     */
    @JvmField
    val navigationBarSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier =
                Modifier.height(
                    WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
                )
        )
    }

    /**
     * This header comes before the exercises entries. resultsHeader heads the results entries.
     */
    @JvmField
    val exercisesHeader: @Composable LazyItemScope.() -> Unit = {
        ListSeparator(
            stringResource(R.string.exercises_not_dot)
        )
    }

    /**
     * Same form as exercisesHeader: both pass a string resource to ListSeparator as a lazy-list
     * item.
     */
    @JvmField
    val resultsHeader: @Composable LazyItemScope.() -> Unit = {
        ListSeparator(
            stringResource(R.string.results)
        )
    }
}
