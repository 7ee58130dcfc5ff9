/*
 * Renders one search result as a white card. A five-entry table, indexed by ts.emojiId(), picks
 * the mood icon, tint and label. The card also shows the entry's date and time, two exercise rows
 * and an optional note preview. Each card remembers its own isMenuOpen flag: tapping the card body
 * or the menu button sets it to true, and PopupMenu receives the same state object. When the menu
 * reports a result, the optional SearchResultsViewModel refreshes its notes.
 */
package brain.reaction.puzzle.packMain.compose

import android.annotation.SuppressLint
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
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import brain.reaction.puzzle.R
import brain.reaction.puzzle.packMain.models.MainSingle
import brain.reaction.puzzle.packMain.models.PlayTrain
import brain.reaction.puzzle.packMain.models.SearchResultsViewModel
import brain.reaction.puzzle.packMain.models.TwoSeries
import brain.reaction.puzzle.packMain.ui.theme.borderAdsOffColor
import brain.reaction.puzzle.packMain.ui.theme.emojiBlue
import brain.reaction.puzzle.packMain.ui.theme.emojiGreen
import brain.reaction.puzzle.packMain.ui.theme.emojiLightGreen
import brain.reaction.puzzle.packMain.ui.theme.emojiOrange
import brain.reaction.puzzle.packMain.ui.theme.emojiRed
import brain.reaction.puzzle.packMain.ui.theme.textLight

/**
 * ts.emojiId() must return 0 to 4, because it indexes the five-entry mood table directly in five
 * places and any other value throws. For example, 2 selects the neutral face, emojiBlue and the
 * "so so" label. When model is null, menu results update nothing.
 */
@SuppressLint("DefaultLocale")
@Composable
fun SearchItemCard(model: SearchResultsViewModel? = null, ts: TwoSeries) {
    // Icon, tint and label for each mood, indexed by emojiId()
    val list = listOf(
        Triple(R.drawable.ic_smile_11, emojiGreen, stringResource(R.string.em_1_beautiful)),
        Triple(R.drawable.ic_happy_1, emojiLightGreen, stringResource(R.string.em_2_good)),
        Triple(R.drawable.ic_neutral_face_1, emojiBlue, stringResource(R.string.em_3_so_so)),
        Triple(R.drawable.ic_sad_2_1, emojiOrange, stringResource(R.string.em_4_bad)),
        Triple(R.drawable.ic_angry_1, emojiRed, stringResource(R.string.em_5_terrible)),
    )

    // isMenuOpen is remembered inside the Card content, so every card in a list keeps a separate
    // flag, and recomposition does not reset an open menu.
    Card(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .padding(start = 13.dp, top = 6.dp, end = 13.dp, bottom = 6.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 7.dp),
        content = {
            val isMenuOpen = remember { mutableStateOf(false) }
            Box(Modifier
                .fillMaxWidth()
                .clickable { isMenuOpen.value = true }) {
                // The button sits at the top-right over the full-width Box, and both set the same
                // flag, so a tap on either opens the menu. PopupMenu is given the MutableState
                // itself rather than its value, so it reads the flag these handlers write.
                // onActivityResult reaches updateNotes only through the nullable model.
                IconButton(
                    onClick = {
                        isMenuOpen.value = true
                    },
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 4.dp),
                    content = {
                        Icon(
                            painter = painterResource(R.drawable.ic_menu_2_1),
                            contentDescription = "",
                            tint = borderAdsOffColor
                        )
                        PopupMenu(expanded = isMenuOpen,
                            ts = ts,
                            onActivityResult = { model?.updateNotes() })
                    }
                )

                // The mood icon is drawn at the Box's top-left with 12dp start padding and a fixed
                // 52dp size. The text column is offset to sit beside it.
                Icon(
                    painter = painterResource(id = list[ts.emojiId()].first),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 12.dp, top = 16.dp)
                        .size(52.dp),
                    tint = list[ts.emojiId()].second
                )

                // The 64dp start padding equals the icon's 12dp padding plus its 52dp size, so the
                // text starts right after the icon. Changing either number makes them overlap or
                // leaves a gap.
                Column(modifier = Modifier.padding(start = 64.dp), content = {
                    Text(text = ts.dateMonth.uppercase(),
                        modifier = Modifier.padding(start = 16.dp, top = 16.dp),
                        color = textLight, fontSize = 14.sp, fontWeight = FontWeight.Light)
                    Row(content = {
                        Text(text = list[ts.emojiId()].third.uppercase(),
                            modifier = Modifier.padding(start = 16.dp, top = 6.dp),
                            color = list[ts.emojiId()].second,
                            fontSize = 16.sp, fontWeight = FontWeight.Black)

                        Text(text = ts.time.uppercase(),
                            modifier = Modifier.padding(start = 12.dp, top = 8.dp),
                            color = textLight, fontSize = 14.sp, fontWeight = FontWeight
                                .Normal)
                    })
                    Spacer(modifier = Modifier.height(8.dp))
                    Row(verticalAlignment = Alignment.CenterVertically, content = {
                        Spacer(modifier = Modifier.width(16.dp))

                        val ex1 =
                            MainSingle.listExercise.firstOrNull { ts.one != null && it.id == ts.one!!.id }
                        Icon(painter = painterResource(id = ex1?.icon
                            ?: R.drawable.ic_air_transport_1),
                            contentDescription = "",
                            modifier = Modifier.size(15.dp),
                            tint = list[ts.emojiId()].second)
                        ts.one?.let {
                            // The icon above is always drawn: it comes from the listExercise entry
                            // with ts.one's id, or falls back to ic_air_transport_1 when ts.one is
                            // null or has no match. The spacer and name appear only when ts.one is
                            // non-null.
                            Spacer(modifier = Modifier.width(6.dp))
                            // The name comes from ts.one itself, not from the matched listExercise
                            // entry. So a name can show next to the fallback icon when the ids do
                            // not match.
                            Text(text = stringResource(it.nameResId),
                                color = textLight, fontWeight = FontWeight.Normal)
                        }
                    })
                    Row(verticalAlignment = Alignment.CenterVertically, content = {
                        Spacer(modifier = Modifier.width(16.dp))

                        val ex2 =
                            MainSingle.listExercise.firstOrNull { ts.two != null && it.id == ts.two!!.id }
                        Icon(painter = painterResource(id = ex2?.icon
                            ?: R.drawable.ic_baseline_music_note_24),
                            contentDescription = "",
                            modifier = Modifier.size(15.dp),
                            tint = list[ts.emojiId()].second)
                        ts.two?.let {
                            // This mirrors the first exercise row for ts.two, with
                            // ic_baseline_music_note_24 as the fallback icon. The icon is always
                            // shown, and the name only when ts.two is non-null.
                            Spacer(modifier = Modifier.width(6.dp))
                            // As in the row above, the label uses ts.two's own nameResId.
                            Text(text = stringResource(it.nameResId),
                                color = textLight, fontWeight = FontWeight.Normal)
                        }
                    })

                    textNote(noteTitle = ts.noteTitle, noteDescription = ts.noteDescription)?.let { n ->
                        Spacer(modifier = Modifier.height(6.dp))
                        // When textNote returns null, neither the spacer nor the text is composed.
                        // Otherwise the note is cut to three lines with an ellipsis. The 32dp end
                        // padding keeps it narrower than the card edge.
                        Text(text = n,
                            modifier = Modifier.padding(start = 15.dp, end = 32.dp),
                            fontSize = 16.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3
                        )
                    }

                    Spacer(modifier = Modifier.height(12.dp))
                })
            }
        })
}

/**
 * The preview passes no model, so menu results do nothing. Every TwoSeries field except the note
 * title and description keeps its default, and the default emojiId() must still fall within 0 to
 * 4.
 */
@Preview(name = "SearchItemCard preview")
@Composable
fun SearchItemCardPreview() {
    // The transparent surface lets the card's own white container and 7dp elevation show against
    // the preview background.
    Surface(color = Color.Transparent, content = {
        SearchItemCard(
            model = null,
            ts = TwoSeries(
                noteTitle = "Lorelei",
                noteDescription = "The river maiden",
            )
        )
    })
}
