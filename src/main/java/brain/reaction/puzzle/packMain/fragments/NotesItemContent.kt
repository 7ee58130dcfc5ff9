/*
 * Renders one row of a lazy notes list and picks its layout from the type of the block at the
 * given index. A month header shows the block's date-year text inside a rounded outline. A
 * missed-days row shows a formatted string carrying the gap count. A note row hands the block to
 * NotesCard. The caller passes the whole list plus an index rather than the item itself, so every
 * branch reads items[index].
 */
package brain.reaction.puzzle.packMain.fragments

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import brain.reaction.puzzle.R
import brain.reaction.puzzle.packMain.compose.NotesCard
import brain.reaction.puzzle.packMain.models.NotesViewBlock
import brain.reaction.puzzle.packMain.models.TypeBlock
import brain.reaction.puzzle.packMain.ui.theme.textLight

@Composable
fun LazyItemScope.NotesItemContent(
    items:List<NotesViewBlock>,
    index:Int
){
    // index must lie within the bounds of items, or the list lookup throws
    // IndexOutOfBoundsException before any branch is chosen.
    when (items[index].type) {
        TypeBlock.TextMonth -> {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // Modifier order matters here. The outer 12 dp vertical padding separates the pill
                // from neighbouring rows. The border is drawn next, around what is left. The inner
                // padding then holds the text 18 dp from the outline horizontally and 4 dp
                // vertically.
                Text(
                    text = items[index].getDateYear(),
                    fontSize = 19.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(top = 12.dp, bottom = 12.dp)
                        .border(
                            width = 1.dp,
                            color = textLight,
                            shape = RoundedCornerShape(18.dp)
                        )
                        .padding(start = 18.dp, top = 4.dp, end = 18.dp, bottom = 4.dp)
                )
            }
        }

        TypeBlock.MissedDays -> {
            // missedDays fills the format argument of the string resource. The text stays centred
            // across the full width, with 12 dp above and below.
            Text(
                text = stringResource(R.string._5_days_have_passed, items[index].missedDays),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp, bottom = 12.dp),
                color = textLight,
                textAlign = TextAlign.Center
            )
        }

        TypeBlock.Note -> {
            NotesCard(
                block = items[index]
            )
        }
    }
}
