/*
 * Draws a results card with two modes, picked by showResults. One mode shows five mood emojis,
 * each with a count badge. The other shows a grid of completed exercises, each with its own count.
 * A pill-shaped selector opens ExAndResActivity for a result. The returned back_id and
 * back_on_emoji extras go to StatisticsViewModel.onSelectParams. The card's measured height is
 * stored in a shared MutableState, which EmptyBlock then reads to size a translucent overlay over
 * the whole card when isLocked is true.
 */
package brain.reaction.puzzle.packMain.compose

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packMain.models.MainSingle
import brain.reaction.puzzle.packMain.models.StatisticsViewModel
import brain.reaction.puzzle.packMain.ui.theme.emojiBlue
import brain.reaction.puzzle.packMain.ui.theme.emojiGreen
import brain.reaction.puzzle.packMain.ui.theme.emojiLightGreen
import brain.reaction.puzzle.packMain.ui.theme.emojiOrange
import brain.reaction.puzzle.packMain.ui.theme.emojiRed
import brain.reaction.puzzle.packMain.ui.theme.green
import brain.reaction.puzzle.packMain.ui.theme.textLight
import brain.reaction.puzzle.packMain.views.ExAndResActivity

/**
 * Every input is a nullable State, so the composable can be called with no arguments, as the
 * preview does. A null state or a null value inside it falls back to defaults: zero counts, no
 * results mode, no exercise grid and no clicks.
 */
@Composable
fun ExercisesResultsCard(
    model: StatisticsViewModel? = null,
    counts: State<List<Pair<Int, Int>>?>? = null,
    showResults: State<Boolean?>? = null,
    selectedTriple: State<Triple<Int, String, Int>?>? = null,
    selectedEmoji: State<Pair<Int, Int>?>? = null,
    exerciseResults: State<List<Pair<MainSingle.Exercise, Int>>?>? = null,
    isLocked: State<Boolean?>? = null,
) {
    // The position in this list is the emoji index used by both selectedEmoji.first and counts'
    // Pair.first. For example, index 3 always means the orange "bad" icon, so the order must match
    // whatever produces those indices.
    val emojis = listOf(
        Triple(R.drawable.ic_smile_11, emojiGreen, stringResource(R.string.em_1_beautiful)), // 0
        Triple(R.drawable.ic_happy_1, emojiLightGreen, stringResource(R.string.em_2_good)), //1
        Triple(R.drawable.ic_neutral_face_1, emojiBlue, stringResource(R.string.em_3_so_so)), //2
        Triple(R.drawable.ic_sad_2_1, emojiOrange, stringResource(R.string.em_4_bad)), //3
        Triple(R.drawable.ic_angry_1, emojiRed, stringResource(R.string.em_5_terrible)), //4
    )

    val context = LocalContext.current

    // The launcher is remembered across recompositions, so the result callback stays registered
    // while the activity started by the selector pill is open.
    val launchActivityLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ){
        // A cancelled result, or an OK result with no Intent, is ignored. Missing extras fall back
        // to back_id 0 and back_on_emoji false before they reach the model. With a null model the
        // result is dropped.
        if(it.resultCode == Activity.RESULT_OK) {
            it.data?.let { data ->
                val backId = data.getIntExtra("back_id", 0)
                val onEmoji = data.getBooleanExtra("back_on_emoji", false)
                model?.onSelectParams(backId, onEmoji)
            }
        }
    }


    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 13.dp, end = 13.dp, top = 6.dp, bottom = 6.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 7.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        shape = RoundedCornerShape(12.dp),
    ) {

        // The density converts the Box's pixel height to Dp inside onGloballyPositioned. For
        // example, 600 px at density 3.0 becomes 200.dp.
        val density = LocalDensity.current
        // This holds the card's measured height, which EmptyBlock uses for its overlay. It starts
        // at 0.dp, so no overlay is drawn until the first layout pass writes a real height.
        val maxHeight = remember { mutableStateOf(0.dp) }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned {
                    // Writing state here during layout triggers a recomposition. It settles once
                    // the height stops changing, because the overlay fills the Box without making
                    // it taller.
                    maxHeight.value = with(density) { it.size.height.toDp() }
                }
        )
        {
            // The children of this Box are stacked, not laid out in sequence. The fixed top
            // paddings (36, 68, 121 and 138 dp) are what place them vertically. Changing the
            // height of one block means adjusting the offsets below it by hand.
            Text(
                stringResource(R.string.to_learn_more),
                modifier = Modifier.padding(start = 14.dp, top = 36.dp),
                color = textLight
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 68.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Outside results mode the selector icon stays green. In results mode the tint is
                // replaced with the chosen emoji's colour.
                var tint = green
                val triple = if (showResults?.value == true) {
                    // The first value of selectedEmoji indexes emojis and must lie in 0..4. A null
                    // selection becomes emoji 0 with a count of 0, shown as "(0×)".
                    val (index, size) = selectedEmoji?.value ?: Pair(0, 0)
                    val (icon, color, text) = emojis[index]
                    tint = color
                    Triple(icon, text, size)
                } else {

                    // Outside results mode the selector shows the caller's triple as-is. With no
                    // selection it falls back to a star icon, a hard-coded label and a count of 0.
                    selectedTriple?.value ?:
                        Triple(
                            R.drawable.ic_star_black,
                            "Виибір кольору",
                            0
                        )
                }

                // Equal weights on both sides of the pill split the leftover width evenly, which
                // centres the pill horizontally.
                Spacer(modifier = Modifier.weight(0.25f))

                Row(
                    modifier = Modifier
                        .wrapContentWidth()
                        .height(42.dp)
                        .border(
                            width = 1.dp,
                            color = textLight,
                            shape = RoundedCornerShape(21.dp)
                        )
                        .clip(shape = RoundedCornerShape(21.dp))
                        .clickable {
                            // Clicks open the activity only when isLocked is explicitly false. A
                            // null isLocked, as in the preview, behaves like a locked card and
                            // ignores taps.
                            if (isLocked?.value == false)
                                launchActivityLauncher.launch(ExAndResActivity.newInstance(context))
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Spacer(modifier = Modifier.width(14.dp))

                    // The triple is read as icon resource, label and count, whichever branch built
                    // it.
                    val (icon, label, size) = triple

                    Icon(
                        painter = painterResource(icon),
                        contentDescription = "",
                        modifier = Modifier.size(22.dp),
                        tint = tint
                    )

                    Spacer(modifier = Modifier.width(10.dp))

                    Text(label)

                    Spacer(modifier = Modifier.width(8.dp))

                    // The count is shown as a multiplier, so a count of 4 renders as "(4×)".
                    Text("($size×)", color = textLight)

                    Spacer(modifier = Modifier.width(24.dp))

                    Icon(
                        painter = painterResource(R.drawable.ic_baseline_keyboard_arrow_down_24),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(end = 14.dp)
                            .size(24.dp),
                        tint = green
                    )
                }

                // This is the trailing half of the centring pair, matching the weight of the
                // spacer before the pill.
                Spacer(modifier = Modifier.weight(0.25f))
            }





            // The caption under the selector follows the same mode flag as the rest of the card.
            val text = if (showResults?.value == true) R.string.completed_exercises
            else R.string.most_common_results
            Text(
                stringResource(text),
                modifier = Modifier
                    .padding(top = 121.dp)
                    .align(Alignment.TopCenter),
                color = textLight
            )

            Column(
                modifier = Modifier
                    .padding(top = 138.dp)
                    .fillMaxWidth()
            ) {
                // In results mode a null exerciseResults renders no rows at all. The Column then
                // holds only the final 16.dp spacer.
                if (showResults?.value == true) {
                    exerciseResults?.value?.let { list ->
                        val yCount = (list.size / 5) + (if (list.size - ((list.size / 5) * 5) > 0) 1 else 0)
                        // The index runs across all rows, so row y, column x reads list[y * 5 +
                        // x].
                        var index = 0;

                        for(y in 0 until yCount) {

                            Spacer(modifier = Modifier.height(14.dp))

                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                // Each row always has five weighted cells, so icons keep the same
                                // column positions even on a short last row.
                                for (x in 0..4) { // 5 icons
                                    Box(
                                        modifier = Modifier.weight(1f),
                                        contentAlignment = Alignment.TopStart
                                    ) {
                                        // getOrNull returns null past the end of the list, so the
                                        // trailing cells of the last row stay as empty boxes. For
                                        // example, with 7 results, cells 7 to 9 are blank.
                                        list.getOrNull(index)?.let { (exercise, size) ->
                                            Icon(
                                                painter = painterResource(exercise.icon),
                                                contentDescription = "",
                                                modifier = Modifier
                                                    .align(Alignment.Center)
                                                    .size(30.dp),
                                                tint = green
                                            )

                                            // The badge is pinned to the cell's top-end corner,
                                            // 15.dp in from the edge, so it overlaps the upper
                                            // right of the 30.dp icon.
                                            Box(
                                                modifier = Modifier
                                                    .align(Alignment.TopEnd)
                                                    .padding(end = 15.dp)
                                                    .size(20.dp)
                                                    .background(
                                                        color = green,
                                                        shape = RoundedCornerShape(10.dp)
                                                    )
                                                    .border(
                                                        width = 2.dp,
                                                        color = Color.White,
                                                        shape = RoundedCornerShape(10.dp)
                                                    ),
                                                contentAlignment = Alignment.TopStart
                                            ) {
                                                Text(
                                                    text = size.toString(),
                                                    modifier = Modifier.align(
                                                        Alignment.Center
                                                    ),
                                                    color = Color.White,
                                                    fontSize = 8.sp,
                                                    fontWeight = FontWeight.Medium
                                                )
                                            }
                                        }
                                    }

                                    // The index is incremented for every cell, empty ones
                                    // included, which keeps the row-major mapping intact.
                                    index++
                                }
                            }
                        }
                    }

                } else {
                    Spacer(modifier = Modifier.height(14.dp))

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // All five emojis are always drawn, whatever counts holds.
                        for (index in emojis.indices) {
                            // counts is searched for a pair whose first value equals this emoji's
                            // index. If no pair matches, the badge shows 0. If several pairs
                            // match, only the first one's count is used.
                            val size = counts?.value?.firstOrNull { index == it.first }?.second ?: 0
                            Box(
                                modifier = Modifier.weight(1f),
                                contentAlignment = Alignment.TopStart
                            ) {
                                Icon(
                                    painter = painterResource(emojis[index].first),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .align(Alignment.Center)
                                        .size(30.dp),
                                    tint = emojis[index].second
                                )

                                // The emoji badge reuses the emoji's own colour, where the
                                // exercise badge uses green.
                                Box(
                                    modifier = Modifier
                                        .align(Alignment.TopEnd)
                                        .padding(end = 15.dp)
                                        .size(20.dp)
                                        .background(
                                            color = emojis[index].second,
                                            shape = RoundedCornerShape(10.dp)
                                        )
                                        .border(
                                            width = 2.dp,
                                            color = Color.White,
                                            shape = RoundedCornerShape(10.dp)
                                        ),
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    Text(
                                        text = size.toString(),
                                        modifier = Modifier.align(
                                            Alignment.Center
                                        ),
                                        color = Color.White,
                                        fontSize = 8.sp,
                                        fontWeight = FontWeight.Medium
                                    )
                                }
                            }
                        }
                    }

                }
                Spacer(modifier = Modifier.height(16.dp))
            }

            // EmptyBlock is placed after the content and before the title, so the overlay covers
            // the emojis, the grid and the selector. The title, drawn later in the Box, stays
            // visible on top.
            EmptyBlock(isLocked = isLocked, blockHeight = maxHeight)

            // Because this title comes last among the Box children, it is drawn above the overlay.
            Text(
                stringResource(R.string.exercises_and_results), modifier = Modifier.padding(start = 14.dp, top = 12.dp),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * This draws the locked-state overlay. It reads the height measured by the parent card, so it can
 * cover the full card without changing the card's own size.
 */
@Composable
private fun EmptyBlock(
    isLocked: State<Boolean?>?,
    blockHeight: MutableState<Dp>
)
{
    // Both conditions are needed. The card must be locked, and a height must already be measured,
    // since a 0.dp box would be invisible anyway. Together they skip drawing on the first frame
    // before layout has run.
    if (isLocked?.value == true && blockHeight.value > 0.dp) {
        // The white background at alpha 0.86 dims the content underneath while leaving it faintly
        // visible.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(blockHeight.value)
                .background(Color.White.copy(alpha = 0.86f))
        ) {
            // The message takes 70% of the width and is centred. A surrogate-pair character is
            // appended after the localized string.
            Text(
                stringResource(R.string.not_data_to_be_displayed) + " \uD83D\uDC4B",
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth(0.7f),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * The preview runs on a Pixel 2 profile with every argument null.
 */
@Preview(showBackground = true, device = Devices.PIXEL_2)
@Composable
fun ExercisesResultsCardPreview() {
    // With no states passed, the card renders in emoji mode. All counts are 0, the fallback
    // selector triple is used, there is no overlay, and taps are ignored.
    Surface(
        color = Color.Transparent,
        content = { ExercisesResultsCard() })
}
