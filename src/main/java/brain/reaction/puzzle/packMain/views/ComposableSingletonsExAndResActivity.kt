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

internal object ComposableSingletonsExAndResActivity {
    /**
     * The body only calls lambda931942782 when invoked, so it does not depend on declaration
     * order. ReflexTheme has to wrap the Surface so that MaterialTheme.colorScheme.background
     * reads this theme's colours.
     */
    @JvmField
    val lambda1433486387: @Composable () -> Unit = {
        ReflexTheme {
            lambda931942782()
        }
    }

    @JvmField
    val lambda931942782: @Composable () -> Unit = {
        Surface(
            modifier =
                Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            lambda1587313213()
        }
    }

    @JvmField
    val lambda1587313213: @Composable () -> Unit = {
        BuildExAndResViewModel()
    }

    /**
     * Unlike lambda931942782, this Surface is not wrapped in ReflexTheme here, so its background
     * comes from whatever theme encloses the call site.
     */
    @JvmField
    val lambda948962002: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            lambda30273783()
        }
    }

    @JvmField
    val lambda30273783: @Composable () -> Unit = {
        BuildExAndResView()
    }

    /**
     * All three sort rows use a 20.dp icon and 32.dp text indent. Change them together so the rows
     * stay aligned.
     */
    @JvmField
    val lambda1321715532: @Composable () -> Unit = {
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
    val lambda1202358525: @Composable () -> Unit = {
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
    val lambda1729739147: @Composable () -> Unit = {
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

    @JvmField
    val lambda373841677: @Composable () -> Unit = {
        Text(text = stringResource(R.string.exercises_and_results))
    }

    @JvmField
    val lambda1606975188: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = "",
            modifier = Modifier.padding(start = 8.dp),
            tint = green
        )
    }

    /**
     * The spacer is as tall as the bottom navigation-bar inset, so the last item can scroll clear
     * of the system bar. It is 0.dp when there is no such inset.
     */
    @JvmField
    val lambda1858357974: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier =
                Modifier.height(
                    WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
                )
        )
    }

    /**
     * This header comes before the exercises entries. lambda754155022 heads the results entries.
     */
    @JvmField
    val lambda1170538537: @Composable LazyItemScope.() -> Unit = {
        ListSeparator(
            stringResource(R.string.exercises_not_dot)
        )
    }

    @JvmField
    val lambda754155022: @Composable LazyItemScope.() -> Unit = {
        ListSeparator(
            stringResource(R.string.results)
        )
    }
}
