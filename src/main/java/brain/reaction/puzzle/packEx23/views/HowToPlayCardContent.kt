/*
 * Builds a two-pane how-to-play card as a composable lambda that the caller invokes with a
 * game-over flag. The upper pane takes 40% of the column's height, measures itself, and then lays
 * out three fixed sample columns. A Separator follows. The lower pane takes 60%: an instruction
 * text sits above one column whose validity list and done flag come from the view model's
 * LiveData, or from fixed local state when the model is null.
 */
package brain.reaction.puzzle.packEx23.views

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import brain.reaction.puzzle.R
import brain.reaction.puzzle.packEx18.ui.theme.bgrYellow
import brain.reaction.puzzle.packEx23.models.HowToPlayEx23ViewModel

/**
 * Returns a lambda instead of drawing directly, so the caller chooses where the content runs. The
 * ColumnScope receiver is what makes the weight modifiers available.
 */
@Composable
private fun ColumnScope.HowToPlayCardContent(
    modifier: Modifier,
    density: Density,
    model: HowToPlayEx23ViewModel?,
): @Composable (isGameOver: Boolean) -> Unit =
    { isGameOver ->
        var topPaneHeight by remember {
            // Heights start at zero so nothing sized from them is drawn before the first
            // onSizeChanged callback converts the pixel height to dp. The callbacks are remembered
            // per density, so a new lambda is not built on every recomposition.
            mutableStateOf(0.dp)
        }
        var downPaneHeight by remember { mutableStateOf(0.dp) }
        Box(
            modifier
                .fillMaxSize()
                .weight(0.4f)
                .onSizeChanged(remember(density) { { size: IntSize -> topPaneHeight = with(density) { size.height.toDp() } } }),
            contentAlignment = Alignment.TopStart
        ) {
            // The sample columns are drawn only once the pane has been measured.
            if (topPaneHeight > 0.dp) {
                Row(modifier.align(Alignment.Center), verticalAlignment = Alignment.Top) {
                    // Each sample column gets 84% of the pane's measured height; a pane of 200 dp
                    // gives 168 dp columns.
                    ColView(
                        boxSize = topPaneHeight * 0.84f,
                        stateLists = remember { Triple(5, 0, 0) },
                        validList = remember { listOf(true, true, true, true, true) },
                        model = model
                    )
                    Spacer(modifier.size(28.dp))
                    // The three samples differ in their stateLists triples and in which validList
                    // entry is false: none in the first, the third entry here, and the fourth in
                    // the next one.
                    ColView(
                        boxSize = topPaneHeight * 0.84f,
                        stateLists = Triple(2, 2, 0),
                        validList = remember { listOf(true, true, false, true, true) },
                        model = model
                    )
                    Spacer(modifier.size(28.dp))
                    ColView(
                        boxSize = topPaneHeight * 0.84f,
                        stateLists = remember { Triple(3, 1, 0) },
                        validList = remember { listOf(true, true, true, false, true) },
                        model = model
                    )
                }
            }
        }
        Separator(isGameOver, modifier)
        Box(
            modifier.fillMaxSize().weight(0.6f),
            contentAlignment = Alignment.TopStart
        ) {
            Column(modifier.padding(24.dp, 24.dp, 24.dp, 0.dp)) {
                Text(
                    stringResource(R.string.you_just_solved_one_row_now_try),
                    color = colorResource(R.color.text_color_mono),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal
                )
                // This box fills whatever space the text leaves, and its measured height sizes the
                // column inside it.
                Box(
                    modifier
                        .fillMaxSize()
                        .onSizeChanged(remember(density) { { size: IntSize -> downPaneHeight = with(density) { size.height.toDp() } } }),
                    contentAlignment = Alignment.TopStart
                ) {
                    // This is the same zero guard as the top pane. The column then takes 90% of
                    // the height once the game is over and 80% before, so a 150 dp area gives 135
                    // dp or 120 dp.
                    if (downPaneHeight > 0.dp) {
                        // With a model, validCol is read as its current value, starting from an
                        // empty list. doneOnCol is passed as the State object itself. Without a
                        // model, both fall back to remembered local state, with the second
                        // validity entry false.
                        ColView(
                            modifier.align(Alignment.Center),
                            bgrYellow,
                            downPaneHeight * (if (isGameOver) .9f else .8f),
                            remember { Triple(1, 3, 0) },
                            (model?.validCol?.observeAsState(emptyList())
                                ?: remember { mutableStateOf(listOf(true, false, true, true, true)) }).value,
                            model?.doneOnCol?.observeAsState(false)
                                ?: remember { mutableStateOf(false) },
                            model,
                            true
                        )
                    }
                }
            }
        }
    }
