/*
 * Draws a month calendar card: a header of short weekday names, then one row per week of the month
 * that holds the given time, or the current month when no time is given. A single Calendar acts as
 * a cursor. It is set to day 1 and moved forward a day at a time, first through the opening week
 * and then through each later week until the month changes, so the row-building steps must run in
 * that order. Each in-month day goes through DayChart, which can draw a pie chart behind the
 * number and rings today's date. Cells outside the month show grey day numbers from the
 * neighbouring months. When loaded is not true, a fixed-size grey placeholder is drawn instead.
 */
package brain.reaction.puzzle.packMain.compose

import android.text.format.DateFormat
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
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
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import brain.reaction.puzzle.packMain.compose.chart.lib.PieChart
import brain.reaction.puzzle.packMain.compose.chart.lib.PieChartData
import brain.reaction.puzzle.packMain.compose.chart.lib.renderer.SimpleSliceDrawer
import brain.reaction.puzzle.packMain.ui.theme.green
import brain.reaction.puzzle.packMain.ui.theme.placeholderColor
import brain.reaction.puzzle.packMain.ui.theme.textLight

import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * chartData holds (day of month, list of (value, color) slices) pairs. onPositioned runs from
 * onGloballyPositioned on the card, so it can fire on every layout pass, not only once.
 */
@Composable
fun CalendarCard(
    timeMillis: State<Long?>? = null,
    chartData: State<List<Pair<Int, List<Pair<Float, Color>>>>?>? = null,
    loaded: State<Boolean?>? = remember { mutableStateOf(true) },
    onPositioned: (() -> Unit)? = null,
) {
    // A null loaded counts as false, so the grey placeholder is shown, not the grid.
    val isLoaded = loaded?.value == true

    if (isLoaded) {
        Card(
            modifier = Modifier
                .onGloballyPositioned { onPositioned?.invoke() }
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = 13.dp, top = 6.dp, end = 13.dp, bottom = 6.dp),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color.White,
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 7.dp
            ),
        ) {
            // A new Calendar in the default time zone and locale. Its firstDayOfWeek decides where
            // week rows break, which matches the header order built by days().
            val calendar = Calendar.getInstance()

            // A missing timeMillis, or a null value inside it, shows the current month.
            val time = timeMillis?.value ?: System.currentTimeMillis()

            calendar.timeInMillis = time
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp, bottom = 12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Seven equal-weight labels, one per column, in the same order as the grid
                    // cells below.
                    for (day in days()) {
                        Text(
                            modifier = Modifier.weight(1f),
                            text = day,
                            textAlign = TextAlign.Center,
                            color = textLight,
                        )
                    }
                }


                // Moving the cursor to day 1 starts the walk. From here on, every loop below
                // changes this calendar.
                calendar[Calendar.DAY_OF_MONTH] = 1
                val week = calendar[Calendar.WEEK_OF_MONTH]
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp, bottom = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    val numList = arrayListOf<Int>()
                    // Collects the month's days in the opening week. For example, a month that
                    // starts on a Wednesday with Sunday-first weeks gives 1, 2, 3, 4, and the
                    // cursor is left on day 5.
                    while (calendar[Calendar.WEEK_OF_MONTH] == week) {
                        numList.add(calendar[Calendar.DAY_OF_MONTH])
                        calendar.add(Calendar.DAY_OF_MONTH, 1)
                    }
                    // Non-positive entries pad the first week with days before the month starts
                    val needAddPrev = 7 - numList.size
                    // Inserting at index 0 each time keeps the padding in ascending order: three
                    // missing cells give -2, -1, 0 ahead of 1..4.
                    for (i in 0 until needAddPrev) {
                        numList.add(0, -i)
                    }
                    for (num in numList) {
                        // The month shown; its day 0 is the last day of the month before.
                        val realCalendar = Calendar.getInstance().apply { timeInMillis = time }
                        if (num > 0) {
                            DayChart(num, chartData, time)
                        } else {
                            // The lenient Calendar rolls day 0 and lower back into the previous
                            // month. For March after a 28-day February, -2, -1 and 0 show as 26,
                            // 27 and 28.
                            realCalendar[Calendar.DAY_OF_MONTH] = num
                            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                                Box(
                                    modifier = Modifier
                                        .size(38.dp)
                                        .align(Alignment.Center), contentAlignment = Alignment.TopStart
                                ) {
                                    Text(
                                        modifier = Modifier.align(Alignment.Center),
                                        text = realCalendar[Calendar.DAY_OF_MONTH].toString(),
                                        color = textLight,
                                    )
                                }
                            }
                        }
                    }
                }

                //month

                val month = calendar[Calendar.MONTH]
                // Each pass builds one week row. The cursor leaves the month once the last week's
                // days are added, which ends the loop.
                while (calendar[Calendar.MONTH] == month) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 4.dp, bottom = 4.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        val weekMonth = calendar[Calendar.WEEK_OF_MONTH]
                        val numList = arrayListOf<Int>()
                        // Moving into the next month also ends this inner loop, because that
                        // month's day 1 falls in a different WEEK_OF_MONTH than the month's last
                        // week.
                        while (calendar[Calendar.WEEK_OF_MONTH] == weekMonth) {
                            numList.add(calendar[Calendar.DAY_OF_MONTH])
                            calendar.add(Calendar.DAY_OF_MONTH, 1)
                        }
                        val needAddPrev = 7 - numList.size
                        for (i in 0 until needAddPrev) {
                            // Only the final week can be short here, and its empty cells go after
                            // the days, in the order 0, -1, -2, and so on.
                            numList.add(-i)
                        }
                        for (num in numList) {
                            if (num > 0) {
                                DayChart(num, chartData, time)
                            } else {
                                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                                    Box(
                                        modifier = Modifier
                                            .size(38.dp)
                                            .align(Alignment.Center), contentAlignment = Alignment.TopStart
                                    ) {
                                       // -num + 1 turns 0 into 1 and -1 into 2, so the padding
                                       // counts up from the next month's first day.
                                       Text(
                                            modifier = Modifier.align(Alignment.Center),
                                            text = (-num + 1).toString(),
                                            color = textLight,
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    } else {
        // The loading placeholder keeps the card's outer padding and corner radius but uses a
        // fixed 282dp height instead of the grid's measured height.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 13.dp, top = 6.dp, end = 13.dp, bottom = 6.dp)
                .height(282.dp)
                .background(placeholderColor, RoundedCornerShape(12.dp)), contentAlignment = Alignment.TopStart
        ) {

        }
    }
}

/**
 * Fills one weighted grid cell for day num. Chart data is matched on the day number alone, with no
 * month check. time is used only to decide whether the shown month is the current one.
 */
@Composable
private fun RowScope.DayChart(
    num: Int,
    chartData: State<List<Pair<Int, List<Pair<Float, Color>>>>?>?,
    time: Long
) {
    Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
        val data = chartData?.value
        // find returns the first entry for this day, so any later duplicates are ignored.
        val dayData = data?.find { it.first == num }

        if (dayData != null) {
            val slices = dayData.second.map { (value, color) ->
                PieChartData.Slice(value = value, color = color)
            }

            // The chart is composed first, so the day-number box below is drawn on top of it.
            PieChart(
                pieChartData = PieChartData(slices),
                modifier = Modifier
                    .size(38.dp)
                    .align(Alignment.Center)
                    .alpha(0.74f),
                sliceDrawer = SimpleSliceDrawer(28f)
            )
        }

        Box(
            modifier = Modifier
                .size(38.dp)
                .align(Alignment.Center),
            contentAlignment = Alignment.TopStart
        ) {
            // Pattern "d" has no leading zero, so it parses to 1..31. Today is ringed only in the
            // month that holds it.
            val dayOfMonth = DateFormat.format("d", Date(System.currentTimeMillis())).toString().toInt()
            // Comparing the year-and-month strings of time and of now decides whether today's ring
            // can appear at all.
            val isThisMonth = DateFormat.format("yyyyMM", Date(time)).toString() == DateFormat.format("yyyyMM", Date(System.currentTimeMillis())).toString()
            if (isThisMonth && num == dayOfMonth) {
                // A 28dp box with 14dp corners makes a green circle around today's number.
                Box(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(28.dp)
                        .border(2.dp, green, RoundedCornerShape(14.dp)),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        modifier = Modifier.align(Alignment.Center),
                        text = num.toString(),
                        color = green,
                    )
                }
            } else {
                Text(
                    modifier = Modifier.align(Alignment.Center),
                    text = num.toString()
                )
            }
        }
    }

}

/**
 * Returns seven short weekday names in the default locale, starting from the calendar's
 * firstDayOfWeek.
 */
private fun days(): List<String> {
    val dayNames = arrayListOf<String>()
    val calendar = Calendar.getInstance()

    for (i in 0..6) {
        // firstDayOfWeek + i can go past SATURDAY (7). The default lenient Calendar rolls it into
        // the next week, so Monday-first weeks give 8, which is read back as Sunday.
        calendar[Calendar.DAY_OF_WEEK] = calendar.firstDayOfWeek + i
        val dayName = calendar.getDisplayName(
            Calendar.DAY_OF_WEEK,
            Calendar.SHORT,
            Locale.getDefault()
        )
        // !! throws if the locale has no short name for that day.
        dayNames.add(dayName!!)
    }

    return dayNames
}

/**
 * Uses CalendarCard's defaults: loaded is true, there is no chart data, and the current month is
 * shown.
 */
@Preview
@Composable
fun CalendarCardPreview() {
    Surface(color = Color.Transparent) {
        CalendarCard()
    }
}
