/*
 * Draws a white rounded card that shows a chart of results through the Graph composable, with a
 * caption, a bold heading and, when there is no usable data, a covering overlay. ChartLineCard
 * reads a nullable State of (Long, Float) pairs, and checkEmpty decides whether that data counts
 * as empty. In the empty case the chart plots 14 remembered random points instead of the real
 * values, and a translucent white box with a prompt sits on top of it. ChartLineCardPreview passes
 * no state, so it always renders the empty case.
 */
package brain.reaction.puzzle.packMain.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packMain.models.StatisticsViewModel.Companion.CHART_LINE_EMPTY
import brain.reaction.puzzle.packMain.ui.theme.textLight
import kotlin.random.Random

/**
 * A null state and a null state value are both treated as empty, so the default argument gives the
 * placeholder chart.
 */
@Composable
fun ChartLineCard(
    state: State<List<Pair<Long, Float>>?>? = null,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 13.dp, end = 13.dp, top = 6.dp, bottom = 6.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(7.dp),
    ) {
        Box(Modifier.fillMaxWidth()) {
            // Evaluated again whenever state's value changes.
            val isEmpty = remember(state?.value) { checkEmpty(state?.value) }
            Text(
                stringResource(R.string.a_chart_of_your_results),
                modifier = Modifier.padding(start = 14.dp, top = 36.dp),
                color = textLight
            )
            // Placeholder data shown behind the overlay when there are no real results
            val randomValue = remember {
                // Each of the 14 values comes from 0..249, and any value of 50 or less is raised
                // by 100 (for example 30 becomes 130), so every point falls between 51 and 249.
                // Because this is remembered without keys, the points stay fixed across
                // recompositions.
                mutableStateOf((1..14).map {
                    val num = Random.nextInt(250).toFloat()
                    return@map (if (num <= 50f) num + 100 else num)
                })
            }
            Box(Modifier
                .fillMaxWidth()
                .height(380.dp)
                .padding(top = 76.dp)) {
                // The x legend uses the first element of each pair even when the data counts as
                // empty, and falls back to 1..14 only when there is no state value. The y scale is
                // 50, 100, 150, 200, 250.
                Graph(
                    modifier = Modifier.fillMaxSize(),
                    xLegend = state?.value?.map { it.first.toInt() } ?: (1..14).toList(),
                    yValues = (1..5).toList().map { it * 50 },
                    points = (if (isEmpty) null else state?.value?.map { it.second })
                        ?: randomValue.value,
                    endPadding = 16.dp,
                    maxValue = 50,
                )
            }
            // The overlay comes after the chart and caption in the Box, so it is drawn over them.
            // It has the same 380 dp height as the chart box.
            if (isEmpty)
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(380.dp)
                        .background(
                            Color.White.copy(alpha = 0.86f)
                        )) {
                    Text(
                        stringResource(R.string.to_display_graph),
                        Modifier
                            .fillMaxWidth(0.7f)
                            .align(Alignment.Center),
                        textAlign = TextAlign.Center
                    )
                }

            // This heading is placed last, so it is drawn above the overlay and stays fully
            // visible.
            Text(
                stringResource(R.string.graph_attention_span), Modifier.padding(
                    start = 14.dp,
                    top = 12.dp
                ), fontWeight = FontWeight.Bold, fontSize = 18.sp
            )
        }
    }
}

private fun checkEmpty(value: List<Pair<Long, Float>>?): Boolean {
    // An empty list also counts as empty, because all() is true when there are no elements. A list
    // whose every value equals CHART_LINE_EMPTY counts as empty too.
    return value == null || value.all { it.second == CHART_LINE_EMPTY }
}

@Preview(showBackground = true)
@Composable
fun ChartLineCardPreview() {
    Surface(color = Color.Transparent) {
        ChartLineCard()
    }
}
