/*
 * Renders a white card showing the user's longest streak of days. It has a tinted icon, a day
 * count, a coloured date-range badge and a bold heading. When the state is absent, it falls back
 * to a blue tint, a count of 5 and a range running from five days ago to today. The content box
 * measures its own height after layout and stores it in remembered state. `EmptyBlock` reads that
 * height to cover the content with a translucent message whenever no series value exists.
 */
package brain.reaction.puzzle.packMain.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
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
import androidx.compose.ui.graphics.Color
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

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Both parameters are nullable `State` holders. Reading `.value` during composition makes the card
 * recompose when they change, and calling with no arguments draws every fallback.
 */
@Composable
fun BestSeriesCard(bestSeries: State<Pair<Color, Int>?>? = null, dates: State<Pair<String, String>?>? = null) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 13.dp, end = 13.dp, top = 6.dp, bottom = 6.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 7.dp),
        ) {
        // The density converts the measured pixel height into dp for the overlay.
        val density = LocalDensity.current
        // This starts at zero, so the overlay stays hidden until the first layout pass reports a
        // real height and triggers recomposition.
        val heightState = remember { mutableStateOf(0.dp) }
        // The children of `Box` stack from the top-start corner and are placed by padding offsets,
        // so later children draw over earlier ones.
        Box(modifier = Modifier.fillMaxWidth().padding(bottom = 14.dp)
            .onGloballyPositioned { coordinates ->
                // Remember the measured card content height for the empty overlay
                heightState.value = with(density) { coordinates.size.height.toDp() }
            }) {
            Icon(painter = painterResource(id = R.drawable.ic_date_1),
                contentDescription = "",
                tint = bestSeries?.value?.first ?: emojiBlue,
                modifier = Modifier.padding(start = 14.dp, top = 48.dp).size(34.dp))
            // The fallback of 5 days matches the five-day span produced by `fd1` and `fd2`.
            Text(text = "${bestSeries?.value?.second ?: 5} ${stringResource(R.string.day_days)}",
                modifier = Modifier.padding(start = 68.dp, top = 42.dp))
            Box(modifier = Modifier.padding(start = 58.dp, top = 63.dp).background(
                color = bestSeries?.value?.first ?: emojiBlue,
                shape = RoundedCornerShape(12.dp)
            )) {
                // Each half falls back on its own, so a missing second date pairs the given first
                // date with today's formatted date.
                Text((dates?.value?.first ?: fd1()) + (dates?.value?.second ?: fd2()),
                    Modifier.align(alignment = Alignment.Center).padding(start = 10.dp, end = 10.dp, bottom = 1.dp),
                    color = Color.White)
            }
            // The overlay is placed after the icon, count and badge but before the heading, so the
            // heading draws above it and stays fully visible.
            EmptyBlock(bestSeries, heightState)
            Text(stringResource(R.string.longer_series_of_best_days),
                Modifier.padding(start = 14.dp, top = 12.dp),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold)
        }
    }
}

// Translucent overlay shown over the card while there is no series data yet
@Composable
private fun EmptyBlock(bestSeries: State<Pair<Color, Int>?>?, heightState: MutableState<Dp>) {
    // A null `State` and a null value both show the overlay, and the zero-height check skips
    // drawing before measurement.
    if (bestSeries?.value == null && heightState.value > 0.dp)
        Box(modifier = Modifier.fillMaxWidth().height(heightState.value).background(color = Color.White.copy(alpha = .86f))) {
            Text(stringResource(R.string.no_series_of_training_sessions) + " \uD83D\uDC4B",
                modifier = Modifier.fillMaxWidth(0.7f).align(Alignment.BottomCenter),
                textAlign = TextAlign.Center )
        }
}

/**
 * Builds a new locale-dependent formatter on every call, giving today's day, month and year.
 */
fun fd2(): String = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
    .format(System.currentTimeMillis())

/**
 * Subtracts 5 × 24 × 60 × 60 × 1000 = 432,000,000 ms, which is five days. The trailing " - " in
 * the pattern joins this to `fd2` in the badge.
 */
fun fd1(): String = SimpleDateFormat("dd MMM - ", Locale.getDefault())
    .format(System.currentTimeMillis() - 5 * 24 * 60 * 60 * 1000L)

@Preview
@Composable
fun BestSeriesCardPreview() {
    Surface(color = Color.Transparent) {
    }
}
