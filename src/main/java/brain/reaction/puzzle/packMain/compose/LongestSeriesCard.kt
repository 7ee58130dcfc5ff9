/*
 * Draws a streak card with a title, a row of markers for the last five days ending today, a
 * rounded badge showing the current series, and a footer line with the longest series. The card
 * reads three optional State holders during composition, so it recomposes whenever their values
 * change. The private days helper builds five (label, midnight millis) pairs, and each pair's
 * millis is looked up in the completed-days list by exact equality. Stored timestamps therefore
 * only match when they are local midnights computed the same way. The preview renders the card
 * with every input left null.
 */
package brain.reaction.puzzle.packMain.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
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
import brain.reaction.puzzle.packMain.ui.theme.green
import brain.reaction.puzzle.packMain.ui.theme.textLight

import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

import kotlin.collections.List

/**
 * All inputs default to null. A null holder or null value shows every past day as a grey cross,
 * today as the question mark, a current series of 0 and a longest series of 1.
 */
@Composable
fun LongestSeriesCard(
    completedDays: State<List<Long>?>? = null,
    currentSeries: State<Int?>? = null,
    longestSeries: State<Int?>? = null
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(unbounded = false)
            .padding(start = 13.dp, top = 6.dp, end = 13.dp, bottom = 6.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 7.dp)
    ) {
        // Children are stacked in a Box and placed by fixed top paddings (16, 52, 108, 116 dp)
        // rather than a Column, so changing one section's height means adjusting the offsets below
        // it.
        Box(Modifier.fillMaxWidth()) {
            Text(
                text = stringResource(R.string.for_days_on_end),
                modifier = Modifier.padding(start = 12.dp, top = 16.dp),
                fontWeight = FontWeight.Bold,
                fontSize = 18.sp
            )
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(top = 52.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Because days returns the oldest day first, index 4 is always today and indices 0
                // to 3 are the four previous days.
                days(stringResource(R.string.today)).forEachIndexed { i, pair ->
                    Box {
                        // The lookup compares Long values exactly. A completion stored as, say,
                        // 09:30 today would not match today's midnight entry and would render as
                        // not done.
                        if (completedDays?.value?.contains(pair.second) == true) {
                            // Each marker is a 20 dp connector drawn at 16 dp, the vertical middle
                            // of the 32 dp icon. The icon starts at 20 dp, so the line ends where
                            // the icon begins.
                            Divider(
                                Modifier
                                    .padding(top = 16.dp)
                                    .width(20.dp), color = green
                            )
                            Icon(
                                painter = painterResource(id = R.drawable.ic_checked_1),
                                contentDescription = "",
                                tint = green,
                                modifier = Modifier
                                    .padding(start = 20.dp)
                                    .size(32.dp)
                            )
                        } else {
                            // Only today gets the green question-mark icon when it is not
                            // completed. Earlier uncompleted days fall through to the grey cross.
                            if (i == 4) {
                                Divider(
                                    Modifier
                                        .padding(top = 16.dp)
                                        .width(20.dp), color = green
                                )
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_menu_2_2_qes),
                                    contentDescription = "",
                                    tint = green,
                                    modifier = Modifier
                                        .padding(start = 20.dp)
                                        .size(32.dp)
                                )
                            } else {
                                Divider(
                                    Modifier
                                        .padding(top = 16.dp)
                                        .width(20.dp), color = textLight
                                )
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_menu_2_3_cross),
                                    contentDescription = "",
                                    tint = textLight,
                                    modifier = Modifier
                                        .padding(start = 20.dp)
                                        .size(32.dp)
                                )
                            }
                        }
                        // Past-day labels are pushed 28 dp in to sit under their icon. Today's
                        // label starts at 8 dp and is cut to one line with an ellipsis, since the
                        // localized word can be longer than a short weekday name.
                        if (i != 4) {
                            Text(
                                text = pair.first,
                                modifier = Modifier
                                    .width(52.dp)
                                    .padding(start = 28.dp, top = 32.dp),
                                color = textLight,
                                fontSize = 12.sp
                            )
                        } else {
                            Text(
                                text = pair.first,
                                modifier = Modifier
                                    .width(52.dp)
                                    .padding(start = 8.dp, top = 32.dp),
                                color = textLight,
                                fontSize = 12.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    }
                }
                // This trailing box fills whatever width the five markers leave. It draws one more
                // grey connector that leads into the series badge.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(32.dp)
                ) {
                    Divider(
                        Modifier
                            .padding(top = 16.dp)
                            .width(20.dp), color = textLight
                    )
                    Box(
                        modifier = Modifier
                            .padding(start = 19.dp)
                            .width(54.dp)
                            .fillMaxHeight()
                            .border(1.dp, textLight, shape = RoundedCornerShape(16.dp))
                    ) {
                        // A missing holder or null value shows 0.
                        Text(
                            modifier = Modifier.align(Alignment.Center),
                            text = (currentSeries?.value ?: 0).toString(),
                            fontSize = 18.sp
                        )
                    }
                }
            }
            // This separator sits at 108 dp, below the day labels that end around 32 dp plus text
            // height inside the 52 dp row offset.
            Divider(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 13.dp, top = 108.dp, end = 13.dp), thickness = 1.dp
            )
            // This defaults to 1, unlike the current series, which defaults to 0. The value is
            // passed as a format argument to the string resource.
            val longestSeriesValue = longestSeries?.value ?: 1
            Row(
                modifier = Modifier
                    .padding(start = 13.dp, top = 116.dp, bottom = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = "🏆", fontSize = 16.sp)
                Spacer(modifier = Modifier.width(6.dp))
                Text(text = stringResource(R.string.longest_series, longestSeriesValue), color = textLight)
            }
        }
    }
}

/** The last five days at midnight, oldest first; today is labelled [today], the others by short weekday name. */
private fun days(today: String): ArrayList<Pair<String, Long>> {
    // Entries are collected as (label, epoch millis) pairs.
    val days = arrayListOf<Pair<String, Long>>()
    val calendar = Calendar.getInstance()
    // These four fields are cleared so timeInMillis is 00:00:00.000 in the default time zone for
    // today.
    calendar[Calendar.SECOND] = 0
    calendar[Calendar.MILLISECOND] = 0
    calendar[Calendar.MINUTE] = 0
    calendar[Calendar.HOUR_OF_DAY] = 0
    // Today goes in first and ends up last, because the loop inserts each earlier day at the
    // front.
    days.add(Pair(today, calendar.timeInMillis))
    // Four iterations plus today give exactly five entries.
    for (i in 0 until 4) {
        // Subtracting from DAY_OF_MONTH rolls correctly across month and year boundaries. The time
        // fields are cleared again so each entry stays a local midnight.
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.HOUR_OF_DAY] = 0
        // Inserting at index 0 keeps the oldest day first. On a Friday the labels come out as Mon,
        // Tue, Wed, Thu, then the today text.
        days.add(
            0,
            Pair(
                calendar.getDisplayName(
                    Calendar.DAY_OF_WEEK,
                    Calendar.SHORT,
                    Locale.getDefault()
                ).orEmpty(), calendar.timeInMillis
            )
        )
    }
    return days
}

@Preview(showSystemUi = true, showBackground = false, name = "Long Series")
@Composable
fun LongestSeriesPreview() {
    // A transparent Surface lets the preview show the card's own white container and shadow
    // without a background behind it.
    Surface(color = Color.Transparent) {
        LongestSeriesCard()
    }
}
