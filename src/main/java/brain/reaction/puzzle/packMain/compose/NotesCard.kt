/*
 * Draws one card of mood entries for a NotesViewBlock. NotesCard walks block.day from its last
 * index to its first and passes each index to createItem. createItem draws either an entry row or,
 * at the third entry while the card is collapsed, a "2 / N" row with a show-more button. It
 * returns true in that case, which stops the walk. All rows of a card share one showAll flag, so
 * one tap expands them all. Each entry row opens PopupMenu, whose items either cache the entry and
 * open the details screen through popupMenuTask or open the note screen, both through one result
 * launcher.
 */
package brain.reaction.puzzle.packMain.compose

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import brain.reaction.puzzle.packMain.views.NoteDetailsActivity
import brain.reaction.puzzle.utils.Cache
import kotlinx.coroutines.withContext
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ExpandMore
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packMain.models.MainSingle
import brain.reaction.puzzle.packMain.models.NotesViewBlock
import brain.reaction.puzzle.packMain.models.TwoSeries
import brain.reaction.puzzle.packMain.ui.theme.borderAdsOffColor
import brain.reaction.puzzle.packMain.ui.theme.emojiBlue
import brain.reaction.puzzle.packMain.ui.theme.emojiGreen
import brain.reaction.puzzle.packMain.ui.theme.emojiLightGreen
import brain.reaction.puzzle.packMain.ui.theme.emojiOrange
import brain.reaction.puzzle.packMain.ui.theme.emojiRed
import brain.reaction.puzzle.packMain.ui.theme.lightBlue
import brain.reaction.puzzle.packMain.ui.theme.textBlue
import brain.reaction.puzzle.packMain.ui.theme.textLight
import brain.reaction.puzzle.packMain.views.TextNoteActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A block with exactly one day entry gets no blue header; createItem draws its date inside the
 * entry row instead.
 */
@Composable
fun NotesCard(
    block: NotesViewBlock,
) {
    // Indexed by series.emojiId(), from em_1 at index 0 to em_5 at index 4; the colour tints the
    // emoji icon, the mood label and the exercise icons of a row.
    val emojisResIdIconState = remember {
        // Icon emoji, Color, Name emoji
        listOf(
            Triple(R.drawable.ic_smile_11, emojiGreen, R.string.em_1_beautiful),
            Triple(R.drawable.ic_happy_1, emojiLightGreen, R.string.em_2_good),
            Triple(R.drawable.ic_neutral_face_1, emojiBlue, R.string.em_3_so_so),
            Triple(R.drawable.ic_sad_2_1, emojiOrange, R.string.em_4_bad),
            Triple(R.drawable.ic_angry_1, emojiRed, R.string.em_5_terrible)
        )
    }

    // Recomputed only when block changes; it decides the header, where the date is drawn and
    // whether connector lines appear.
    val single: Boolean = remember(block) { block.day.size == 1 }

    Card(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 13.dp, end = 13.dp, top = 6.dp, bottom = 6.dp),
        shape = RoundedCornerShape(12.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 7.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        if (!single) {
            Row(
                Modifier
                    .background(lightBlue)
                    .fillMaxWidth()
                    .height(36.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(Modifier.width(30.dp))
                Icon(
                    painter = painterResource(id = R.drawable.ic_vector_circle),
                    contentDescription = "",
                    modifier = Modifier.size(16.dp),
                    tint = textBlue
                )
                Spacer(Modifier.width(34.dp))
                Text(
                    text = block.dateMonth_2.uppercase(),
                    color = textBlue,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Light
                )
            }
        }
        // Not keyed on block, so once expanded the card stays expanded if this composable later
        // receives another block.
        val showAll = remember { mutableStateOf(false) }
        // Reversed so the highest index is drawn at the top; for three entries the order is 2, 1,
        // 0.
        val indices = remember(block) { block.day.indices.reversed() }

        Column {
            for (i in indices) {
                // Stops after the collapsed "show more" row
                if (createItem(block, i, showAll, emojisResIdIconState, single)) break
            }
        }
    }
}

/**
 * Returns true only when it has drawn the collapsed row, telling NotesCard to stop; otherwise it
 * draws the entry at index i and returns false. Because indices run downward, block.day.size - i
 * exceeds 2 from the third drawn entry on: with five entries, indices 4 and 3 are drawn, and at i
 * = 2 the difference is 3, so one collapsed row stands in for indices 2, 1 and 0 until showAll is
 * set.
 */
@Composable
private fun createItem(
    block: NotesViewBlock,
    i: Int,
    showAll: MutableState<Boolean>,
    emojisResIdIconState: List<Triple<Int, Color, Int>>,
    single: Boolean
): Boolean {

    /** Buttons view : `2 / N` and `Show more` **/
    if (true == remember(block, i) { block.day.size - i > 2 }) {
        // After Show more sets showAll, this branch is skipped and every remaining index falls
        // through to a normal entry row.
        if (true != showAll.value) {
            Divider(
                modifier = Modifier.padding(
                    start = 14.dp,
                    end = 14.dp,
                    top = 12.dp
                )
            )
            // Remembered per showAll state object, so the button keeps the same lambda across
            // recompositions.
            val onTextButton = remember(showAll) {
                { showAll.value = true }
            }
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(48.dp)
            ) {
                // The count is fixed at 2 because exactly two entries, indices size-1 and size-2,
                // are drawn above this row when it appears.
                Text(
                    text = "2 / ${block.day.size}",
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 14.dp)
                )

                TextButton(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 6.dp),
                    onClick = onTextButton
                ) {
                    Text(
                        text = stringResource(id = R.string.show_more),
                        fontWeight = FontWeight.W300,
                        color = textBlue
                    )
                    Icon(
                        imageVector = Icons.Rounded.ExpandMore,
                        contentDescription = "",
                        tint = textBlue
                    )
                }
            }
            return true
        }
    }

    /** Series group view **/
    val series = remember(block.day, i) {
        // Out-of-range indices fall back to the final entry instead of throwing.
        if (i in block.day.indices) {
            block.day[i]
        } else {
            block.day.last()
        }
    }
    // emojiId() must return 0 to 4, the indices of the five-entry list, or this lookup throws.
    val emojiRes = remember(series) {
        emojisResIdIconState[series.emojiId()]
    }

    // Per-row flag set by the whole-row click and by the menu icon, and cleared by PopupMenu on
    // dismiss or on either item.
    val expandedMenu = remember { mutableStateOf(false) }

    Box(Modifier
        .fillMaxWidth()
        .clickable(onClick = remember {
            { expandedMenu.value = true }
        })
    ) {
        val density = LocalDensity.current
        // Holds the measured height of the text column. It starts at 0.dp, so the connector is
        // skipped on the first pass. It appears after the measurement below writes this state and
        // the row recomposes.
        val lineHeight = remember {
            mutableStateOf(0.dp)
        }
        IconButton(
            onClick = remember {
                { expandedMenu.value = true }
            },
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 4.dp)
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_menu_2_1),
                contentDescription = "",
                tint = borderAdsOffColor
            )
            // Placed inside the IconButton so the dropdown anchors to the menu icon. No result
            // callback is passed, so returning from either screen triggers nothing here.
            PopupMenu(expanded = expandedMenu, ts = series)
        }
        Column {
            Icon(
                modifier = Modifier
                    .padding(start = 12.dp, top = 16.dp)
                    .size(52.dp),
                painter = painterResource(id = emojiRes.first),
                contentDescription = "",
                tint = emojiRes.second
            )
            // Every row except index 0 gets a connector; with the downward walk, index 0 is the
            // bottom entry once all entries are shown.
            if (!single && i > 0) {
                LineVertical(lineHeight = lineHeight)
            }
        }
        Column(
            Modifier
                .padding(start = 64.dp)
                .onGloballyPositioned {
                    // Converts the measured pixel height to dp with the current density;
                    // LineVertical subtracts from this value.
                    lineHeight.value = with(density) { it.size.height.toDp() }
                }
        ) {
            if (single) {
                Text(
                    modifier = Modifier.padding(start = 16.dp, top = 16.dp),
                    text = block.dateMonth_2.uppercase(),
                    color = textLight,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Light
                )
            } else {
                Spacer(
                    Modifier
                        .fillMaxWidth()
                        .height(9.dp)
                )
            }
            Row(verticalAlignment = Alignment.Top) {
                Text(
                    modifier = Modifier.padding(start = 16.dp, top = 6.dp),
                    text = stringResource(id = emojiRes.third).uppercase(),
                    color = emojiRes.second,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Black
                )
                Text(
                    modifier = Modifier.padding(start = 12.dp, top = 8.dp),
                    text = series.time.uppercase(),
                    color = textLight,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
                )
            }

            Spacer(Modifier.height(8.dp))
            // Each of the two exercise slots is optional; a missing slot leaves no row and no gap.
            series.one?.let {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Spacer(Modifier.width(16.dp))
                    // An id not found in MainSingle.listExercise falls back to a fixed drawable,
                    // and the fallback differs between the first and second slot.
                    val exercise = remember(it.id) {
                        MainSingle.listExercise.firstOrNull { e -> e.id == it.id }
                    }
                    Icon(
                        painter = painterResource(
                            id = exercise?.icon ?: R.drawable.ic_air_transport_1
                        ), contentDescription = "",
                        modifier = Modifier.size(15.dp),
                        tint = emojiRes.second
                    )
                    Spacer(Modifier.width(6.dp))
                    Text(
                        text = stringResource(id = it.nameResId),
                        color = textLight,
                        fontWeight = FontWeight.Normal
                    )
                }
            }
            series.two?.let {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Spacer(Modifier.width(15.dp))
                    val exercise = remember(it.id) {
                        MainSingle.listExercise.firstOrNull { e ->
                            e.id == it.id
                        }
                    }
                    Icon(
                        painter = painterResource(
                            id = exercise?.icon
                                ?: R.drawable.ic_baseline_music_note_24
                        ), contentDescription = "",
                        modifier = Modifier.size(15.dp),
                        tint = emojiRes.second
                    )
                    Spacer(Modifier.width(6.dp))
                    Text(
                        text = stringResource(id = it.nameResId),
                        color = textLight,
                        fontWeight = FontWeight.Normal
                    )
                }
            }
            val noteTitle = series.noteTitle
            val noteDescription = series.noteDescription

            // Recomputed only when title or description changes; a non-empty title wins over the
            // description.
            val note = remember(noteTitle, noteDescription) {
                textNote(noteTitle, noteDescription)
            }

            // Rows without any note text also skip the 6.dp spacer, so an empty note leaves no
            // gap.
            if (null != note) {
                Spacer(Modifier.height(6.dp))
                Text(
                    text = note,
                    modifier = Modifier.padding(start = 15.dp, end = 32.dp),
                    fontSize = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3
                )
            }

            Spacer(Modifier.height(12.dp))
        }
    }
    return false
}

/**
 * Draws the 3.dp connector under the emoji icon, sized from the measured text column height.
 */
@Composable
private fun LineVertical(lineHeight: MutableState<Dp>) {
    if (lineHeight.value > 0.dp) {
        // 68.dp is the icon's 16.dp top padding plus its 52.dp size, and 6.dp is this divider's
        // own top padding; a 150.dp column gives a 76.dp line.
        val height = lineHeight.value - 68.dp - 6.dp
        Divider(
            modifier = Modifier
                .padding(start = 38.dp, top = 6.dp)
                .height(height)
                .width(3.dp)
        )
    }
}

/**
 * Returns the title when it is neither null nor empty, else the description under the same test,
 * else null. For example, ("", "Walk") gives "Walk" and (null, "") gives null.
 */
fun textNote(
    noteTitle: String?,
    noteDescription: String?
): String? {
    return when {
        !noteTitle.isNullOrEmpty() -> {
            noteTitle
        }
        !noteDescription.isNullOrEmpty() -> {
            noteDescription
        }
        else -> {
            null
        }
    }
}

/**
 * The "Edit" item: stores the series under NoteDetailsActivity's cached_details key, which that
 * screen alone reads, then opens it.
 */
suspend fun popupMenuTask(context: Context, ts: TwoSeries, launcher: ActivityResultLauncher<Intent>) {
    Cache(TwoSeries::class.java, context, NoteDetailsActivity.CACHED_DETAILS).sava(ts)
    // The cache write finishes on the caller's dispatcher (IO in PopupMenu) before the launch is
    // moved to Main, so the screen never opens ahead of the write.
    withContext(Dispatchers.Main) {
        launcher.launch(NoteDetailsActivity.newInstance(context))
    }
}

@Composable
fun PopupMenu(
    expanded: MutableState<Boolean>,
    ts: TwoSeries,
    onActivityResult: (() -> Unit)? = null
) {
    val context = LocalContext.current
    val contract = ActivityResultContracts.StartActivityForResult()
    // Keyed on the optional callback. The ActivityResult itself is ignored and only signals that a
    // launched screen has returned.
    val forResult = remember(onActivityResult){
        { activityResult: ActivityResult ->
            onActivityResult?.invoke()
            // Needed because onActivityResult?.invoke() has type Unit?, while the launcher expects
            // a lambda returning Unit.
            Unit
        }
    }
    // One launcher serves both menu items, so the callback fires after either the details screen
    // or the note screen returns.
    val launcher = rememberLauncherForActivityResult(contract = contract, onResult = forResult)
    val coroutine = rememberCoroutineScope()

    DropdownMenu(
        expanded = expanded.value,
        onDismissRequest = remember(expanded) {
            { expanded.value = false }
        }
    ) {
        DropdownMenuItem(
            text = { Text(text = "Edit") },
            onClick = remember(expanded, coroutine, context, ts, launcher) {
                {
                    // The menu closes before the background work starts, so it does not stay open
                    // while the entry is cached.
                    expanded.value = false
                    // Runs on Dispatchers.IO to keep the cache write off the main thread;
                    // popupMenuTask switches back to Main for the launch.
                    coroutine.launch(Dispatchers.IO) {
                        popupMenuTask(context, ts, launcher)
                    }
                    // Makes the lambda return Unit rather than the Job from launch, matching
                    // onClick's type.
                    Unit
                }
            },
            leadingIcon = null
        )

        DropdownMenuItem(
            text = {
                Text(
                    text = textNote(ts.noteTitle, ts.noteDescription)?.let {
                        // The note text is not shown here; a non-null result from textNote only
                        // picks the edit label over the add label.
                        stringResource(R.string.edit_note)
                    } ?: stringResource(R.string.add_a_note)
                )
            },
            onClick = remember(expanded, launcher, context, ts) {
                {
                    expanded.value = false
                    // Only seriesId is passed to the note screen; unlike Edit, nothing is cached
                    // first.
                    launcher.launch(
                        TextNoteActivity.newInstance(
                            ctx = context,
                            seriesId = ts.seriesId
                        )
                    )
                }
            },
            leadingIcon = null
        )
    }
}

@Preview
@Composable
fun NotesCardPreview() {
    // The preview renders only an empty transparent Surface, with no card in it.
    Surface(
        modifier = Modifier,
        color = Color.Transparent,
    ) {

    }
}
