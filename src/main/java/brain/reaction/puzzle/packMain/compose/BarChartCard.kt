/*
 * Draws a card with a weekly bar chart, where each day is a score and a colour, and a negative
 * score marks a missing day. BarChartCard measures its own height and stacks a title, the chart
 * and the Diagram overlay in one Box. When checkEmpty finds no usable data, the chart shows the
 * fakeDate placeholder week, and Diagram covers it with a translucent message box sized to the
 * measured height. BarChart paints grid lines and five tinted emoji icons behind a row of Bar
 * spacers, then a row of weekday labels from days().
 */
package brain.reaction.puzzle.packMain.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.toArgb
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
import brain.reaction.puzzle.packMain.ui.theme.emojiBlue
import brain.reaction.puzzle.packMain.ui.theme.emojiGreen
import brain.reaction.puzzle.packMain.ui.theme.emojiLightGreen
import brain.reaction.puzzle.packMain.ui.theme.emojiOrange
import brain.reaction.puzzle.packMain.ui.theme.emojiRed
import brain.reaction.puzzle.packMain.ui.theme.textLight
import brain.reaction.puzzle.packMain.ui.theme.textLight38
import java.util.Calendar
import java.util.Locale

@Composable
fun BarChartCard(
    state: State<List<Pair<Float, Color>>?>? = null
) {

    Card(
        shape = RoundedCornerShape(12.dp),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 7.dp
        ),
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 13.dp, top = 6.dp, end = 13.dp, bottom = 6.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        val density = LocalDensity.current
        // Starts at 0.dp and is set only after layout, so on the first frame Diagram sees zero
        // height and draws nothing.
        val height = remember { mutableStateOf(0.dp) }
        Box(modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned { height.value = density.run { it.size.height.toDp() } }
        ) {
            Text(
                text = stringResource(id = R.string.by_day_of_the_week),
                modifier = Modifier
                    .padding(start = 14.dp, top = 36.dp),
                color = textLight
            )
            BarChart(
                values = when {
                    // checkEmpty returns true for a null value, so the else branch only runs with
                    // a non-null list.
                    state?.value.checkEmpty() -> fakeDate()
                    else -> requireNotNull(state?.value)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp, top = (12 + 56).dp, end = 12.dp, bottom = 12.dp)
            )
            // Placed after the chart in the same Box, so its overlay is drawn on top of the bars.
            Diagram(state, height)
            Text(
                text = stringResource(id = R.string.average_reaction),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .padding(start = 14.dp, top = 12.dp)
            )
        }
    }
}

@Composable
private fun Diagram(
    state: State<List<Pair<Float, Color>>?>?,
    height: MutableState<Dp>
) {
    // Keyed on state's value, so it is evaluated again whenever the data changes.
    val isEmpty = remember(state?.value) { state?.value.checkEmpty() }
    when {
        // Both conditions are needed, because a zero height would give an invisible overlay before
        // the first measurement.
        isEmpty && height.value > 0.dp
            -> Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(height.value)
                .background(Color.White.copy(alpha = 0.86f))
        ) {
            Text(
                text = stringResource(id = R.string.not_enough_data_to_build) + " \uD83D\uDC4B",
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .align(Alignment.Center)
            )
        }
    }
}

// No data at all, or every day of the week has a negative (missing) value
private fun List<Pair<Float, Color>>?.checkEmpty(): Boolean =
    this?.count { it.first < 0 } == 7 || this == null

@Composable
fun BarChart(
    modifier: Modifier = Modifier,
    values: List<Pair<Float, Color>>,
    height: Dp = 256.dp,
) {
    // Converts 1dp to pixels once, because drawBehind works in pixels.
    val strokeWidth = with(LocalDensity.current) { 1.dp.toPx() }
    // The order goes from best mood to worst, and index i is drawn in band i from the top; the
    // list must hold at least five entries for repeat(5).
    val icons = listOf(
        painterResource(id = R.drawable.ic_smile_12_full) to emojiGreen,
        painterResource(id = R.drawable.ic_happy_2_full) to emojiLightGreen,
        painterResource(id = R.drawable.ic_neutral_face_2_full) to emojiBlue,
        painterResource(id = R.drawable.ic_sad_2_2_full) to emojiOrange,
        painterResource(id = R.drawable.ic_angry_2_full) to emojiRed,
    )
    Row(
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.SpaceBetween,
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .drawBehind {
                // Baseline along the bottom edge of the full row, including the 32dp start padding
                // applied later.
                drawLine(
                    color = textLight,
                    start = Offset(0.0f, size.height),
                    end = Offset(size.width, size.height),
                    strokeWidth = strokeWidth
                )
                // Splits the drawing height into five equal bands, one per icon; grid lines are
                // offset by 12 pixels, while icons are offset by 12dp.
                val itemHeight = size.height / 5
                repeat(5) { i ->
                    drawLine(
                        color = Color(textLight38.toArgb()),
                        start = Offset(0.0f, itemHeight * i + 12),
                        end = Offset(size.width - 30f, itemHeight * i + 12),
                        strokeWidth = 2.0f
                    )
                    // The painter is drawn directly into this DrawScope at 20dp square and tinted
                    // with its paired colour.
                    with(icons[i].first) {
                        val tintColor = icons[i].second
                        translate(left = 0f, top = itemHeight * i + 12.dp.toPx()) {
                            draw(Size(20.dp.toPx(), 20.dp.toPx()), colorFilter = ColorFilter.tint(tintColor))
                        }
                    }
                }
            }
            .padding(start = 32.dp)
    ) {
        for (item in values) {
            // Maps a score to a percentage of the bar height, for example score 4 gives 10 + 78 =
            // 88, score 0 gives 10, and a negative score gives 0. Scores above about 4.6 exceed
            // 100 percent.
            Bar(height = if (item.first < 0f) 0f else 10 + item.first * 19.5f, item.second, height)
        }
    }
    // Reuses the caller's modifier and adds top = height, so the labels sit just below the bar
    // area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                top = height,
                start = 32.dp
            )
    ) {
        // Each label takes an equal weight, matching the equal-weight bars so that the columns
        // line up.
        days().map {
            Text(
                text = it,
                textAlign = TextAlign.Center,
                color = textLight,
                modifier = Modifier.weight(1f)
            )
        }
    }
}

// Placeholder week shown while there is not enough real data
private fun fakeDate(): List<Pair<Float, Color>> {
    val pool = listOf(
        4f to emojiGreen,
        3f to emojiLightGreen,
        2f to emojiBlue,
        1f to emojiOrange,
        0f to emojiRed
    )
    val data = mutableListOf<Pair<Float, Color>>()
    // Days 1 to 5 take the pool in order, from 4 down to 0, and days 6 and 7 get a random pool
    // entry. Each call can therefore give a different tail, and it is called during composition.
    for (i in 1..7) {
        pool.getOrNull(i - 1)?.also {
            data.add(it.first * 1f to it.second)
        } ?: pool.shuffled().first().also {
            data.add(it.first * 1.0f to it.second)
        }
    }
    return data
}

@Composable
private fun RowScope.Bar(
    height: Float,
    background: Color,
    maxHeight: Dp
) {
    // height is a percentage of maxHeight
    val newHeight = remember(height) {
        // For example, a percentage of 88 with the default 256dp gives 225.28dp.
        height * maxHeight.value / 100
    }
    // weight(1f) gives every bar the same width, and the 5dp horizontal padding leaves gaps
    // between them.
    Spacer(
        modifier = Modifier
            .padding(horizontal = 5.dp)
            .height(newHeight.dp)
            .weight(1f)
            .background(background)
    )
}

private fun days(): List<String> {
    val weekdays = mutableListOf<String>()
    val cal = Calendar.getInstance()
    for (day in 0 until 7) {
        // Starts from the locale's first day of the week. With a default lenient Calendar, a value
        // past Saturday, such as Monday plus 6 giving 8, rolls over to the following Sunday.
        cal[Calendar.DAY_OF_WEEK] = cal.firstDayOfWeek + day
        // Uses short names in the default locale, so the labels follow the device settings.
        weekdays += cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault())!!
    }
    return weekdays
}

@Preview
@Composable
fun BarChartCardPreview() {
    // Called with no state, so the preview shows the placeholder week under the not-enough-data
    // overlay.
    Surface(color = Color.Transparent) {
        BarChartCard()
    }
}
