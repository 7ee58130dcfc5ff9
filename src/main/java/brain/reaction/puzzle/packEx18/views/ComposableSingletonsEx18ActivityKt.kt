/*
 * Keeps three composable lambdas as top-level values, each built once and reused wherever it is
 * passed: a 24dp close icon tinted with the text color resource, a start label in the theme's
 * primary color with a black-weight font, and a no-argument wrapper around Greeting.
 */
package brain.reaction.puzzle.packEx18.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import brain.reaction.puzzle.R

// Close icon shown in the exercise header
internal val closeIcon: @Composable () -> Unit = {
    Icon(painter = painterResource(R.drawable.ic_baseline_close_24),
      contentDescription = "",
      modifier = Modifier.size(24.dp),
      tint = colorResource(R.color.text_color), )
}

// Label of the start button
internal val startButtonLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.start),
      color = MaterialTheme.colorScheme.primary,
      fontSize = 15.sp,
      fontFamily = FontFamily(Font(R.font.helvetica_neue_black)), )
}

/**
 * Wraps Greeting with no arguments so it fits any slot that expects a plain composable.
 */
internal val greetingContent: @Composable () -> Unit = {
    Greeting()
}
