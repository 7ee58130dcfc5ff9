/*
 * Renders a card that lays out per-exercise counts as a grid of icons, five per row, each with a
 * small numbered badge. When the state is null or holds an empty list, the grid is filled with
 * sample data instead, and EmptyBlock covers it with a translucent layer and a prompt. The outer
 * Box records its own height in a remembered state during layout, and EmptyBlock reads that height
 * to size the overlay. This means the overlay can only appear after one layout pass has stored a
 * non-zero height.
 */
package brain.reaction.puzzle.packMain.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packMain.models.MainSingle
import brain.reaction.puzzle.packMain.ui.theme.green
import brain.reaction.puzzle.packMain.ui.theme.textLight
import kotlin.random.Random

@Composable
fun ExercisesCountCard(state: State<List<Pair<MainSingle.Exercise, Int>>?>?) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 13.dp, top = 6.dp, end = 13.dp, bottom = 6.dp),
        shape = RoundedCornerShape(12.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 7.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        val density = LocalDensity.current
        // This starts at 0.dp, so EmptyBlock draws nothing on the first composition. Once a
        // measured height is written here, a recomposition follows and the overlay appears.
        val cardHeight = remember { mutableStateOf(0.dp) }

        // Children of this Box are stacked in order. The grid comes first, then the overlay, then
        // the title, so the title stays readable above the translucent layer.
        Box(modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned { cardHeight.value = with(density) { it.size.height.toDp() } }
        ) {
            Text(
                text = stringResource(R.string.performed_this_month),
                modifier = Modifier.padding(start = 14.dp, top = 36.dp),
                color = textLight
            )
            Column(modifier = Modifier
                .padding(top = 58.dp)
                .fillMaxWidth()
            ) {
                // Both a missing list and an empty list fall back to fakeData(). This keeps the
                // card's layout and height the same whether or not real data exists.
                val exercisesData = state?.value?.takeIf { it.isNotEmpty() } ?: fakeData()
                var itemIndexCounter = 0
                // This is ceiling division by five. For 12 items it gives 12/5 = 2, and the
                // remainder of 2 adds one row, so there are 3 rows. For 10 items it gives exactly
                // 2 rows.
                val rowCount = exercisesData.size / 5 + (if (exercisesData.size - exercisesData.size / 5 * 5 > 0) 1 else 0)

                repeat(rowCount) {
                    Spacer(Modifier.height(14.dp))
                    Row(modifier = Modifier.fillMaxWidth()) {
                        repeat(5) {
                            val index = itemIndexCounter

                            // Every cell takes equal weight even when it has no item. With 12
                            // items, the last row shows 2 icons followed by 3 blank cells that
                            // keep the columns aligned.
                            Box(modifier = Modifier
                                .weight(1f)
                            ) {
                                exercisesData.getOrNull(index)?.also { item ->
                                    Icon(
                                        painterResource(item.first.icon),
                                        "",
                                        modifier = Modifier
                                            .size(30.dp)
                                            .align(Alignment.Center),
                                        tint = green
                                    )
                                    // This badge is a 20dp square with a 10dp corner radius, which
                                    // makes it a circle. The white border separates it from the
                                    // icon underneath, and the end padding pulls it in from the
                                    // cell's top-right corner.
                                    Box(modifier = Modifier
                                        .padding(end = 15.dp)
                                        .size(20.dp)
                                        .background(
                                            green,
                                            shape = RoundedCornerShape(10.dp)
                                        )
                                        .border(
                                            width = 2.dp,
                                            color = Color.White,
                                            shape = RoundedCornerShape(10.dp)
                                        )
                                        .align(Alignment.TopEnd),
                                    ) {
                                        Text(
                                            text = item.second.toString(),
                                            modifier = Modifier.align(Alignment.Center),
                                            color = Color.White,
                                            fontSize = 8.sp,
                                            fontWeight = FontWeight.Medium
                                        )
                                    }
                                }
                            }

                            itemIndexCounter++
                        }
                    }
                }
                Spacer(Modifier.height(16.dp))
            }
            // This is placed after the grid so it draws over it. It is placed before the title so
            // the title remains on top.
            EmptyBlock(state, cardHeight)
            Text(
                text = stringResource(R.string.number_of_exercises),
                modifier = Modifier.padding(start = 14.dp, top = 12.dp),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

// Overlay shown over the sample data while the user has no exercises yet
@Composable
private fun EmptyBlock(state: State<List<Pair<MainSingle.Exercise, Int>>?>?, cardHeight: MutableState<Dp>) {
    // Both conditions must hold. The data must be absent or empty, and a height must already have
    // been measured, because a 0.dp height would give an invisible box.
    if (state?.value.isNullOrEmpty() && cardHeight.value > 0.dp) {
        // The overlay uses the measured height of the whole content Box, so it covers the grid and
        // the subtitle.
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(cardHeight.value)
            .background(Color.White.copy(alpha = 0.86f))
        ) {
            Text(
                text = stringResource(R.string.start_training_your_brain),
                modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .align(Alignment.Center),
                textAlign = TextAlign.Center
            )
        }
    }
}

fun fakeData(): List<Pair<MainSingle.Exercise, Int>> = MainSingle.listExercise.map { it to Random.nextInt(10) }

@Preview(showBackground = false, backgroundColor = 0xFF000000, widthDp = 350)
@Composable
fun ExercisesCountCardPreview() {
    Surface(color = Color.Transparent) {
        // Passing null exercises the fallback path, so the preview shows sample icons under the
        // overlay.
        ExercisesCountCard(null)
    }
}
