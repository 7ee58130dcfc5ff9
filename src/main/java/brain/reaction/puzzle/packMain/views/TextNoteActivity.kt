/*
 * Edits a text note for one series. TextNoteActivity is opened through newInstance with a seriesId
 * extra, and BuildTextNoteView passes that id to TextNoteViewModel.initFields once on first
 * composition. The title and text fields read the model's LiveData and write each accepted edit
 * straight back into it, with length limits applied in onValueChange. The check button calls
 * saveField and then closes the screen; no other exit in this code calls saveField.
 */
package brain.reaction.puzzle.packMain.views

import android.content.Context
import android.content.Intent
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import brain.reaction.puzzle.utils.ActivityComponentAdditions
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import brain.reaction.puzzle.packMain.models.TextNoteViewModel
import brain.reaction.puzzle.packMain.ui.theme.ReflexTheme
import brain.reaction.puzzle.packMain.ui.theme.blackNotFull
import brain.reaction.puzzle.packMain.ui.theme.green
import brain.reaction.puzzle.packMain.ui.theme.textLight

class TextNoteActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Both night and day modes get the same transparent light bar style. Any other mode value,
        // such as UI_MODE_NIGHT_UNDEFINED, makes error throw IllegalStateException, and onCreate
        // fails.
        val style = when (resources.configuration.uiMode and UI_MODE_NIGHT_MASK) {
            UI_MODE_NIGHT_YES -> SystemBarStyle.light(
                Color.Transparent.toArgb(),
                Color.Transparent.toArgb()
            )

            UI_MODE_NIGHT_NO -> SystemBarStyle.light(
                Color.Transparent.toArgb(),
                Color.Transparent.toArgb()
            )

            else -> error("Illegal State, current mode is ${resources.configuration.uiMode and UI_MODE_NIGHT_MASK}")
        }
        // The same style is passed for the status and navigation bars. It is applied before
        // super.onCreate so the first frame is drawn edge to edge.
        enableEdgeToEdge(style, style)
        super.onCreate(savedInstanceState)
        setContent { TextNoteScreen() }
        ActivityComponentAdditions.reportFullyDrawn(this)
    }

    companion object {
        const val SERIES_ID = "seriesId"

        /**
         * seriesId is stored as a Long, so it must be read with getLongExtra; reading it with a
         * different type returns that getter's default instead.
         */
        fun newInstance(ctx: Context, seriesId: Long) = Intent(ctx, TextNoteActivity::class.java)
            .apply { putExtra(SERIES_ID, seriesId) }
    }
}

/** The screen root: ReflexTheme, a Surface, then the ViewModel-driven editor. */
@Composable
private fun TextNoteScreen() = reflexThemeContent()

@Composable
fun BuildTextNoteViewModel() {
    val model: TextNoteViewModel = viewModel()
    BuildTextNoteView(model)
}

@Composable
fun BuildTextNoteView(model: TextNoteViewModel? = null) {
    val context = LocalContext.current as? TextNoteActivity
    val titleObs = model?.title?.observeAsState()
    val textObs = model?.text?.observeAsState()
    // Runs once per entry into composition. A missing seriesId extra reads as 0L, and with no
    // activity the model receives null.
    LaunchedEffect(Unit) {
        model?.initFields(context?.intent?.getLongExtra("seriesId", 0L))
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .safeDrawingPadding()
    ) {
        // saveField runs before finish, so the current title and text go to the model before the
        // activity is torn down.
        IconButton(
            onClick = {
                model?.saveField()
                context?.finish()
            },
            modifier = Modifier
                .padding(top = 8.dp, end = 8.dp)
                .align(Alignment.TopEnd),
            content = checkedIconContent
        )
        Column(
            modifier = Modifier.padding(top = 5.dp)
        ) {
            // The selection colours are remembered once and shared by both fields through
            // CompositionLocalProvider.
            val customTextSelectionColors = remember {
                TextSelectionColors(
                    handleColor = green,
                    backgroundColor = green.copy(alpha = 0.36f)
                )
            }
            CompositionLocalProvider(
                LocalTextSelectionColors provides customTextSelectionColors
            ) {
                // The 48.dp end padding leaves room for the check button aligned to the top end of
                // the same Box, and the title wraps to at most 3 lines. A change that would make
                // the title 121 characters is dropped whole, so a paste that overflows leaves the
                // old title unchanged.
                OutlinedTextField(
                    value = titleObs?.value ?: "",
                    // Input longer than the limit is ignored
                    onValueChange = { if (it.length <= 120) model?.title?.value = it },
                    modifier = Modifier
                        .padding(end = 48.dp)
                        .fillMaxWidth(),
                    textStyle = TextStyle(
                        color = blackNotFull,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium
                    ),
                    placeholder = enterTitleContent,
                    singleLine = false,
                    maxLines = 3,
                    colors = OutlinedTextFieldDefaults.colors(
                        cursorColor = textLight,
                        focusedBorderColor = Color.Transparent,
                        unfocusedBorderColor = Color.Transparent
                    )
                )
            }
            Box {
                CompositionLocalProvider(
                    LocalTextSelectionColors provides customTextSelectionColors
                ) {
                    // The same rule applies with a 780 limit and no line cap: an edit producing
                    // 781 characters is rejected, and the 780-character text stays.
                    OutlinedTextField(
                        value = textObs?.value ?: "",
                        // Input longer than the limit is ignored
                        onValueChange = { if (it.length <= 780) model?.text?.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        textStyle = TextStyle(
                            color = blackNotFull,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            lineHeight = 21.sp
                        ),
                        placeholder = addNoteContent,
                        singleLine = false,
                        maxLines = Int.MAX_VALUE,
                        colors = OutlinedTextFieldDefaults.colors(
                            cursorColor = textLight,
                            focusedBorderColor = Color.Transparent,
                            unfocusedBorderColor = Color.Transparent
                        )
                    )
                }
                // This spacer is drawn after the text field in the same Box, so it lies on top of
                // the field. It is a 7.dp strip, 16.dp below the field's top, fading from the
                // theme background to transparent.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp)
                        .height(7.dp)
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(
                                    MaterialTheme.colorScheme.background,
                                    Color.Transparent
                                )
                            )
                        )
                )
            }
        }
    }
}

@Preview(
    showBackground = true
)
@Composable
private fun DefaultPreview3() {
    // The preview composes the editor with no model, so both fields are empty and show their
    // placeholders.
    ReflexTheme {
        BuildTextNoteView()
    }
}
