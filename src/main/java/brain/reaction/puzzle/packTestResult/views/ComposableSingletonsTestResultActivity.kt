/*
 * Holds the screen's composable content as top-level lambda values. themedTestResult wraps a
 * full-size transparent Surface, which wraps GreetingTestResult, in ReflexTheme, and the activity
 * passes it to setContent. The paper variants draw the same greeting on a paperColour Surface
 * without the theme.
 */
package brain.reaction.puzzle.packTestResult.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

import brain.reaction.puzzle.R
import brain.reaction.puzzle.packEx18.ui.theme.ReflexTheme
import brain.reaction.puzzle.packEx18.ui.theme.paperColour

/**
 * Shared composable lambdas for the test result screen.
 */

private val greetingTestResult: @Composable () -> Unit = {
    GreetingTestResult()
}

/**
 * The transparent colour means this Surface paints no fill of its own, so whatever lies behind it
 * shows through.
 */
private val surfaceContent: @Composable () -> Unit = {
    Surface(modifier = Modifier.fillMaxSize(), color = Color.Transparent) {
        greetingTestResult()
    }
}

internal val themedTestResult: @Composable () -> Unit = {
    ReflexTheme {
        surfaceContent()
    }
}

/**
 * The RowScope receiver lets this be passed to a Row-based slot such as Button content, and the
 * text colour comes from the enclosing MaterialTheme.
 */
internal val nextButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.next),
        color = MaterialTheme.colorScheme.primary,
        fontSize = 15.sp,
        fontFamily = FontFamily(Font(R.font.helvetica_neue_black))
    )
}

internal val paperGreeting: @Composable () -> Unit = {
    GreetingTestResult()
}

internal val paperSurface: @Composable () -> Unit = {
    Surface(modifier = Modifier.fillMaxSize(), color = paperColour) {
        paperGreeting()
    }
}
