/*
 * Draws a two-part filter bar for a calendar screen: the left half shows the selected mood emoji
 * and the right half the selected exercise, each with an "N×" count. Tapping either half opens
 * ExAndResActivity through one shared result launcher. When that activity returns OK, its extras
 * are sent back to the CalendarViewModel as an emoji choice or an exercise choice. The caller
 * supplies the displayed selections as State values, so the view model changes what is shown only
 * through that state. When isDrawBelow is not true, a plain placeholder of the same size is drawn
 * instead.
 */
package brain.reaction.puzzle.packMain.compose

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import brain.reaction.puzzle.R
import brain.reaction.puzzle.packMain.models.CalendarViewModel
import brain.reaction.puzzle.packMain.models.MainSingle
import brain.reaction.puzzle.packMain.ui.theme.emojiBlue
import brain.reaction.puzzle.packMain.ui.theme.emojiGreen
import brain.reaction.puzzle.packMain.ui.theme.emojiLightGreen
import brain.reaction.puzzle.packMain.ui.theme.emojiOrange
import brain.reaction.puzzle.packMain.ui.theme.emojiRed
import brain.reaction.puzzle.packMain.ui.theme.green
import brain.reaction.puzzle.packMain.ui.theme.placeholderColor
import brain.reaction.puzzle.packMain.ui.theme.textLight
import brain.reaction.puzzle.packMain.views.ExAndResActivity

/**
 * All parameters are optional, so the composable can be shown with no data; every missing value
 * falls back to an "all" icon and label and a count of 0. isDrawBelow defaults to a remembered
 * true state, so by default the card is drawn rather than the placeholder.
 */
@Composable
fun TopFilterCalendar(
    viewModel: CalendarViewModel? = null,
    stateExe: State<Pair<MainSingle.Exercise?, Int>?>? = null,
    stateEmoji: State<Pair<Int, Int>?>? = null, //тот который удалось отображать emoji иначе передаём null
    isDrawBelow: State<Boolean?>? = remember { mutableStateOf(true) },
    call: (() -> Unit)? = null
) {
    // A null state or a null value counts as false here and shows the placeholder; only an
    // explicit true draws the card.
    if (isDrawBelow?.value == true) {
        // The launcher is created only while the card is shown, and both halves use it, so one
        // callback handles the result of either selection.
        val activityEmojiResultLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A cancelled result or an OK result with no data intent is ignored, and the view
                // model is not called.
                result.data?.let { intent: Intent ->
                    val backId = intent.getIntExtra("back_id", 0)
                    // A missing "back_on_emoji" flag reads as false, so the result goes to
                    // setOnSelectExe; a missing "back_id" reads as 0.
                    if (intent.getBooleanExtra("back_on_emoji", false))
                        viewModel?.setOnSelectEmoji(backId)
                    else
                        viewModel?.setOnSelectExe(backId)
                }
            }
        }

        // The list is indexed by the first value of stateEmoji, so its order decides which emoji
        // each index shows. For example, index 2 gives the neutral face, emojiBlue and the "so so"
        // label.
        val icons = remember {
            listOf(
                // pack of emoji: Triple(iconId, color, nameId)
                Triple(R.drawable.ic_smile_11, emojiGreen, R.string.em_1_beautiful),
                Triple(R.drawable.ic_happy_1, emojiLightGreen, R.string.em_2_good),
                Triple(R.drawable.ic_neutral_face_1, emojiBlue, R.string.em_3_so_so),
                Triple(R.drawable.ic_sad_2_1, emojiOrange, R.string.em_4_bad),
                Triple(R.drawable.ic_angry_1, emojiRed, R.string.em_5_terrible)
            )
        }

        Card(
            modifier = Modifier
                .onGloballyPositioned {
                    // This runs whenever Compose reports the card's global position. That can
                    // happen on later layout passes too, so call may run more than once.
                    call?.invoke()
                }
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 13.dp, vertical = 6.dp),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(defaultElevation = 7.dp),
        ) {
            // The context is read here so the click lambdas below can build the intent.
            val mContext = LocalContext.current
            Row(
                modifier = Modifier
                    .height(58.dp)
            ) {
                // weight(1f) on this box and on the right box splits the row width evenly around
                // the 1dp divider.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxSize()
                        .clickable {
                            activityEmojiResultLauncher.launch(
                                ExAndResActivity.newInstance(
                                    mContext,
                                    true
                                )
                            )
                        }
                ) {
                    // getOrNull guards against an out-of-range index. For example, index 5 or -1
                    // falls back to ic_all_1 with a green tint, and a null stateEmoji does the
                    // same.
                    Icon(
                        painter = painterResource(
                            id = stateEmoji?.value?.let { icons.getOrNull(it.first)?.first } ?: R.drawable.ic_all_1
                        ),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .size(24.dp)
                            .align(Alignment.CenterStart),
                        tint = stateEmoji?.value?.let { icons.getOrNull(it.first)?.second } ?: green
                    )

                    // The 46dp start padding clears the icon, which takes 12dp padding plus its
                    // 24dp width (36dp), leaving a 10dp gap before the text.
                    Column(
                        modifier = Modifier
                            .padding(start = 46.dp)
                            .align(Alignment.CenterStart)
                    ) {
                        Text(
                            text = stringResource(R.string.results),
                            color = textLight,
                            fontSize = 12.sp
                        )
                        Row (verticalAlignment = Alignment.Top){
                            // This uses the same index lookup as the icon, so an out-of-range or
                            // missing emoji shows R.string.all. The text is limited to half the
                            // width on one ellipsized line, so the count next to it stays visible.
                            Text(
                                text = stringResource(
                                    id = stateEmoji?.value?.let { icons.getOrNull(it.first)?.third }
                                        ?: R.string.all
                                ),
                                modifier = Modifier.fillMaxWidth(0.5f),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                            Spacer(modifier = Modifier.width(6.dp))
                            // The second value of the pair is the count, so (1, 3) renders "3×";
                            // with no state it renders "0×".
                            Text(
                                text = "${stateEmoji?.value?.second ?: 0}×",
                                color = textLight
                            )
                        }
                    }
                    // The arrow is pinned to the end of the box, independent of the text column.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_baseline_keyboard_arrow_down_24),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .size(24.dp)
                            .align(Alignment.CenterEnd),
                        tint = green
                    )
                }

                // The divider fills the 58dp row height minus 8dp of padding top and bottom, so it
                // is 42dp tall.
                Divider(
                    modifier = Modifier
                        .padding(vertical = 8.dp)
                        .width(1.dp)
                        .fillMaxHeight()
                )

                // This half has the same layout as the left one, but its data comes from stateExe,
                // and its click launches the same activity through the shared launcher.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxSize()
                        .clickable {
                            activityEmojiResultLauncher.launch(
                                ExAndResActivity.newInstance(
                                    mContext,
                                    true
                                )
                            )
                        }
                ) {
                    // Both the icon and the name come from the exercise itself. With no exercise
                    // selected, they fall back to ic_clear_1_all and R.string.all_exercises. The
                    // tint stays green in every case, unlike the emoji half.
                    Icon(
                        painter = painterResource(
                            id = stateExe?.value?.first?.icon
                                ?: R.drawable.ic_clear_1_all
                        ),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .size(24.dp)
                            .align(Alignment.CenterStart),
                        tint = green
                    )
                    Column(
                        modifier = Modifier
                            .padding(start = 46.dp)
                            .align(Alignment.CenterStart)
                    ) {
                        Text(
                            text = stringResource(R.string.exercises_not_dot),
                            color = textLight,
                            fontSize = 12.sp
                        )
                        Row(verticalAlignment = Alignment.Top) {
                            // The name may take 60% of the half's width before it is cut with an
                            // ellipsis; the "N×" count follows it.
                            Text(
                                text = stringResource(
                                    id = stateExe?.value?.first?.nameResId
                                        ?: R.string.all_exercises
                                ),
                                modifier = Modifier.fillMaxWidth(0.6f),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                            Spacer(modifier = Modifier.width(6.dp))
                            Text(
                                text = "${stateExe?.value?.second ?: 0}×",
                                color = textLight
                            )
                        }
                    }
                    Icon(
                        painter = painterResource(id = R.drawable.ic_baseline_keyboard_arrow_down_24),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .size(24.dp)
                            .align(Alignment.CenterEnd),
                        tint = green
                    )
                }
            }
        }
    } else {
        // The placeholder uses the same 13dp/6dp outer padding, 58dp height and 12dp corners as
        // the card, so switching between the two keeps the same footprint.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 13.dp, vertical = 6.dp)
                .height(58.dp)
                .background(placeholderColor, RoundedCornerShape(12.dp))
        )
    }
}


/**
 * The preview passes no arguments, so it shows the card with every fallback: the "all" icons and
 * labels and "0×" on both halves.
 */
@Preview
@Composable
fun TopFilterCalendarPreview() {
    // The transparent surface puts the card's own white background and elevation on the preview.
    Surface(color = Color.Transparent) {
        TopFilterCalendar()
    }
}
