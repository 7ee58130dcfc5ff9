/*
 * Keeps composable blocks as top-level lambda values so they can be passed wherever a content slot
 * is expected. Both screen roots fill the screen with a Surface in the theme's background color:
 * reflexThemeContent wraps it in ReflexTheme and shows BuildTextNoteViewModel, while
 * surfaceContent shows BuildTextNoteView and takes its MaterialTheme colors from whatever theme
 * encloses it.
 */
package brain.reaction.puzzle.packMain.views

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import brain.reaction.puzzle.R
import brain.reaction.puzzle.packMain.ui.theme.ReflexTheme
import brain.reaction.puzzle.packMain.ui.theme.green
import brain.reaction.puzzle.packMain.ui.theme.textLight

val buildViewModelContent: @Composable (() -> Unit) = { BuildTextNoteViewModel() }

val reflexThemeContent: @Composable () -> Unit = {
    ReflexTheme {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background,
            content = buildViewModelContent
        )
    }
}

/**
 * Draws the drawable at a fixed 28dp, tinted green in place of its own colors.
 */
val checkedIconContent: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_checked_1),
        contentDescription = "",
        modifier = Modifier.size(28.dp),
        tint = green
    )
}

/**
 * Title prompt in textLight at 18sp medium, larger than the 14sp normal note prompt below.
 */
val enterTitleContent: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.enter_a_title),
        color = textLight,
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
    )
}

/**
 * The "..." is appended as a literal after the resource lookup, so it is not part of the
 * translated string.
 */
val addNoteContent: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.add_a_note) + "...",
        color = textLight,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
    )
}

val buildViewContent: @Composable (() -> Unit) = { BuildTextNoteView() }

val surfaceContent: @Composable () -> Unit = {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background,
        content = buildViewContent
    )
}
