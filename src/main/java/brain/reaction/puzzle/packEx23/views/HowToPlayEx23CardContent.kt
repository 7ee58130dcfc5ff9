/*
 * Draws a card body inside a parent column: an upper box with three fixed example rows, a
 * separator, and a lower box with an instruction text and one row fed by the view model. Each box
 * records its measured size in remembered dp state through onSizeChanged. Rows are composed only
 * once that value is above zero, so the first pass draws no rows and the next pass draws them at
 * the measured size. The upper rows are sized from the upper box's height and the lower row from
 * the lower box's width. isCorrect moves weight between the two halves and picks the upper rows'
 * width factor.
 */
package brain.reaction.puzzle.packEx23.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packEx18.ui.theme.bgrYellow
import brain.reaction.puzzle.packEx23.models.HowToPlayEx23ViewModel

class HowToPlayEx23CardContent(
    private val scope: ColumnScope,
    private val modifier: Modifier,
    private val density: Density,
    private val viewModel : HowToPlayEx23ViewModel?,
    ) : @Composable (Boolean) -> Unit {

    @Composable
    override fun invoke(isCorrect: Boolean) {

        // Starts at 0.dp, which the guard below reads as not yet measured.
        val image1Height = remember {
            mutableStateOf(0.dp)
        }
        val image2Width = remember {
            mutableStateOf(0.dp)
        }
        // Weights are 0.6 and 0.4 when isCorrect, else 0.5 and 0.5, so the two boxes always share
        // the column's space in full.
        Box(
            scope.run {
                modifier
                    .fillMaxSize()
                    .weight(if (isCorrect) 0.6f else 0.5f)
            }
                .onSizeChanged {
                    // Converts the pixel height with the supplied density; each write changes
                    // state and triggers recomposition, which is what lets the guarded rows
                    // appear.
                    image1Height.value = with(density) { it.height.toDp() }
                },
            contentAlignment = Alignment.TopStart
        ) {
            // Skips the rows until a real height is known, since their width is derived from it.
            if (image1Height.value > 0.dp) {
                Column(
                    modifier = modifier
                        .align(Alignment.Center),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {

                    // Width comes from the box height, not its width: for a 400.dp tall box this
                    // is 300.dp when isCorrect and 216.dp otherwise.
                    val modifierWidth = image1Height.value.times(if(isCorrect)0.75f else 0.54f)

                    // Remembered with no keys, so the same Triple and lists are kept across
                    // recompositions.
                    val rowItemSize = remember {
                        Triple((1),(1),(1))
                    }

                    val rowItems = remember {
                        listOf(true, false, true, false, true)
                    }

                    RowView(
                        gridViewMeasuredWidth = modifierWidth,
                        rowItemsSizes = rowItemSize,
                        rowItems = rowItems,
                        viewModel = viewModel
                    )

                    // Fixed 28.dp gap between rows.
                    Spacer(modifier = modifier.size(28.dp))

                    val modifierWidthTeo = image1Height.value.times(if(isCorrect)0.75f else 0.54f)

                    val rowItemSizeTeo = remember {
                        Triple((2),(0),(2))
                    }

                    val rowItemsTeo = remember {
                        listOf(true, true, false, true, true)
                    }

                    RowView(
                        gridViewMeasuredWidth = modifierWidthTeo,
                        rowItemsSizes = rowItemSizeTeo,
                        rowItems = rowItemsTeo,
                        viewModel = viewModel
                    )

                    Spacer(modifier = modifier.size(28.dp))

                    // The condition is written inverted, yet it picks the same factors as the two
                    // rows above.
                    val modifierWidthTeo1 = image1Height.value.times(if(!isCorrect)0.54f else 0.75f)

                    val rowItemSizeTeo1 = remember {
                        Triple((0),(1),(3))
                    }

                    val rowItemsTeo1 = remember {
                        listOf(true, false, true, true, true)
                    }

                    RowView(
                        gridViewMeasuredWidth = modifierWidthTeo1,
                        rowItemsSizes = rowItemSizeTeo1,
                        rowItems = rowItemsTeo1,
                        viewModel = viewModel
                    )
                }
            }
        }

        // Placed between the two boxes in the same column, so it takes its own space outside the
        // weights.
        Separator(isCorrect = isCorrect, modifier = modifier)

        Box(
            scope.run {
                modifier
                    .fillMaxSize()
                    .weight(if (isCorrect) 0.4f else 0.5f)
            },
            contentAlignment = Alignment.TopStart
        ) {

            Column(
                modifier = modifier
                    .padding(top = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.try_to_solve_this_row_according),
                    modifier = modifier
                        .padding(start = 24.dp, end = 24.dp),
                    color = colorResource(R.color.text_color_mono),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal
                )

                Box(
                    modifier
                        .fillMaxSize()
                        .onSizeChanged {
                            // Measures width here because the lower row is sized horizontally.
                            image2Width.value = with(density) { it.width.toDp() }
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    if (image2Width.value > 0.dp) {

                        // Without a view model, sample values are shown instead
                        val rowItems =
                            viewModel?.validRow?.observeAsState(emptyList())
                            ?: remember {
                                mutableStateOf(listOf(true, true , true , false , true))
                            }

                        // Same fallback pattern: false until doneOnRow emits, or always false
                        // without a view model.
                        val doneOnThisRow = viewModel?.doneOnRow?.observeAsState(false)
                            ?: remember {
                                mutableStateOf(false)
                            }

                        // For a 360.dp wide box the row gets 302.4.dp.
                        val modifierWidth = image2Width.value.times(0.84f)

                        val rowItemSize = remember {
                            Triple((3),(1),(0))
                        }

                        // Unlike the upper rows, this call passes the background colour, the done
                        // State itself rather than its value, and a final true flag.
                        RowView(
                            modifier
                                .align(Alignment.Center),
                            bgrYellow,
                            modifierWidth,
                            rowItemSize,
                            rowItems.value,
                            doneOnThisRow,
                            viewModel,
                            true
                        )
                    }
                }
            }
        }
    }

}
