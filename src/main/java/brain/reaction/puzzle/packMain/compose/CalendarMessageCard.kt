/*
 * Shows a card on the calendar screen that lists earned achievement names, or a grey placeholder
 * box while the message is not loaded. The `loaded` state chooses between the two branches, and
 * `achievements` chooses the text inside the card. `toText` joins at most four names into one
 * string. The preview renders the default loaded state with no achievements.
 */
package brain.reaction.puzzle.packMain.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import brain.reaction.puzzle.R
import brain.reaction.puzzle.packMain.ui.theme.messageCardColor
import brain.reaction.puzzle.packMain.ui.theme.placeholderColor

/**
 * Both inputs are Compose `State` holders, so the card recomposes when their values change.
 * Tapping anywhere on the card calls `showAchievement`, whatever text is shown.
 */
@Composable
internal fun CalendarMessageCard(
    achievements: State<List<String>?>? = null,
    loaded: State<Boolean?>? = remember { mutableStateOf(true) }, // not true — placeholder
    onPositioned: (() -> Unit)? = null,
    showAchievement: () -> Unit,
) {
    val isMessageLoaded = loaded?.value
    // A null `loaded` and a null or false value all lead to the placeholder branch, so only an
    // explicit true shows the card.
    if (isMessageLoaded == true) {
        // `onPositioned` runs on every layout pass that places the card, not just once.
        // `clickable` comes after `padding`, so the 13/6 dp outer margin does not react to taps.
        Card(
            modifier = Modifier
                .onGloballyPositioned { onPositioned?.invoke() }
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = 13.dp, top = 6.dp, end = 13.dp, bottom = 6.dp)
                .clickable { showAchievement() },
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(
                containerColor = messageCardColor
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 7.dp
            ),
        ) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Spacer(modifier = Modifier.width(16.dp))
                Text(
                    text = "\uD83D\uDE0E",
                    fontSize = 16.sp,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                )
                Spacer(modifier = Modifier.width(12.dp))
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp, end = 12.dp, bottom = 12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    val names = achievements?.value
                    // A null list and an empty list both fall through to the generic message in
                    // the else branch.
                    if (names != null && names.isNotEmpty()) {
                        // The count passed to the format string is the full list size, even though
                        // at most four names are shown below.
                        Text(
                            stringResource(
                                R.string.have_received_3_achievements,
                                names.size
                            )
                        )
                        val textEnd = stringResource(R.string.and_others)
                        // Rebuilt only when the list or textEnd changes.
                        val achievementsListStr = remember(names, textEnd) {
                            // The leading space separates the suffix from the last joined name.
                            names.toText(" $textEnd")
                        }
                        Text(text = achievementsListStr, fontWeight = FontWeight.Bold)
                    } else {
                        Text(text = stringResource(R.string.your_reaction_and_concentration))
                    }
                }
            }
        }
    } else {
        // The placeholder keeps a fixed 60 dp height, so the screen layout stays stable until the
        // card loads. `padding` comes before `background`, so the rounded fill is inset by the
        // same margins as the card. The box has no content and no click handler.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 13.dp, top = 6.dp, end = 13.dp, bottom = 6.dp)
                .height(60.dp)
                .background(
                    placeholderColor,
                    RoundedCornerShape(12.dp)
                )
        ) {
        }
    }
}

/**
 * Joins the first four entries with ", " and adds `textEnd` only when more than four exist. For
 * example, six names a to f give "a, b, c, d" followed by `textEnd`, and exactly four give "a, b,
 * c, d" with no suffix. An empty list returns an empty string.
 */
private fun List<String>.toText(textEnd: String): String {
    var result = ""
    take(4).forEachIndexed { index, s ->
        result += if (index != 0) {
            ", $s"
        } else
            s
    }
    result += if (this.size > 4) {
        textEnd
    } else ""
    return result
}

/**
 * With `loaded` left at its default of true and `achievements` null, the preview shows the card
 * with the generic message.
 */
@Composable
@Preview()
fun CalendarMessagePreview() {
    Surface(
        color = Color.Transparent,
        content = {
            CalendarMessageCard(achievements = null, showAchievement = {})
        }
    )
}
