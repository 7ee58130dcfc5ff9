/*
 * Draws a white row of five mood emojis that the user can tap to toggle, using the selection list
 * from SearchViewModel.emojisSelected. Each index in that list matches an emoji position, and a
 * true entry swaps in the filled icon variant. A tap writes a new list back to the model, and
 * observeAsState then recomposes the row. With no model, a remembered local list is shown instead
 * (only the last emoji selected), and taps change nothing.
 */
package brain.reaction.puzzle.packMain.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packMain.models.SearchViewModel
import brain.reaction.puzzle.packMain.ui.theme.emojiBlue
import brain.reaction.puzzle.packMain.ui.theme.emojiGreen
import brain.reaction.puzzle.packMain.ui.theme.emojiLightGreen
import brain.reaction.puzzle.packMain.ui.theme.emojiOrange
import brain.reaction.puzzle.packMain.ui.theme.emojiRed

@Composable
fun SearchRowEmojis(model: SearchViewModel? = null)
{
    // Without a model, fall back to a local selection state
    val emojisSelected: State<List<Boolean>?> =
        model?.emojisSelected?.observeAsState()
            ?: remember { mutableStateOf(mutableListOf(false, false, false, false, true)) }


    // Outline variants as (icon, tint, label) triples; list order is the index order used in
    // emojisSelected.
    val emojis = remember { listOf(Triple(R.drawable.ic_smile_11, emojiGreen, R.string.em_1_beautiful),
        Triple(R.drawable.ic_happy_1, emojiLightGreen, R.string.em_2_good),
        Triple(R.drawable.ic_neutral_face_1, emojiBlue, R.string.em_3_so_so),
        Triple(R.drawable.ic_sad_2_1, emojiOrange, R.string.em_4_bad),
        Triple(R.drawable.ic_angry_1, emojiRed, R.string.em_5_terrible)) }
    // Filled variants, parallel to emojis by index with the same tint and label, so only the icon
    // differs when selected.
    val emojiSelectedList = remember { listOf(Triple(R.drawable.ic_smile_12_full, emojiGreen, R.string.em_1_beautiful),
        Triple(R.drawable.ic_happy_2_full, emojiLightGreen, R.string.em_2_good),
        Triple(R.drawable.ic_neutral_face_2_full, emojiBlue, R.string.em_3_so_so),
        Triple(R.drawable.ic_sad_2_2_full, emojiOrange, R.string.em_4_bad),
        Triple(R.drawable.ic_angry_2_full, emojiRed, R.string.em_5_terrible)) }

    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(bottom = 18.dp)
        .background(Color.White)
        .padding(vertical = 14.dp, horizontal = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top)
    {
        // Tint and label always come from the outline entry; only currentEmoji's icon depends on
        // selection.
        emojis.forEachIndexed { index, (emoji, colour, text) ->

            val currentEmoji = if (emojisSelected.value?.getOrNull(index) == true) emojiSelectedList[index] else emojis[index]

            Box(modifier = Modifier
                .weight(1f)
                .height(68.dp)
                .clickable {
                    // Reads the latest observed value at click time, not the one captured at
                    // composition.
                    val selected = emojisSelected.value
                    // Without a model there is nothing to write to, so the tap is ignored.
                    if (selected != null && model != null) {
                        // A copied list with this index flipped is assigned rather than mutated in
                        // place, so the LiveData gets a new value and notifies observers. The list
                        // must have at least five entries, or it[index] throws.
                        model.emojisSelected.value = selected.toMutableList().also { it[index] = !it[index] }
                    }
                }
                .clip(shape = RoundedCornerShape(6.dp))
                ,
                contentAlignment = Alignment.TopStart)
            {
                Icon(painterResource(currentEmoji.first), "", modifier = Modifier
                    .size(48.dp)
                    .align(Alignment.TopCenter)
                ,
                    tint = colour)
                // Label sits at the bottom of the 68dp box, beneath the 48dp icon at the top.
                Text(stringResource(text), modifier = Modifier.align(Alignment.BottomCenter), color = colour, fontSize = 12.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Center)
            }

        }
    }
}

@Preview
@Composable
fun SearchRowEmojisPreview()
{
    Surface(color = Color.Transparent) {
        // Null model makes the preview use the local fallback state.
        SearchRowEmojis(null)
    }
}
