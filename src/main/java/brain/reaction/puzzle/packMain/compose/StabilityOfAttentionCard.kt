/*
 * Draws a white card with an attention-stability score, a row of bars and an overlay that either
 * asks for data or points the user to a subscription. StabilityOfAttentionCard measures its own
 * content with onGloballyPositioned and keeps that height in a remembered Dp state, which
 * SplashBlock reads so its overlay can match the chart's size. When the values are null or empty,
 * or the subscription state is false, a fixed 30-bar series is drawn in place of real data.
 * BarChartStability paints the score and a "100" label on the native canvas, behind a Row of
 * weighted Bar spacers whose heights are percentages of the chart height.
 */
package brain.reaction.puzzle.packMain.compose

import android.graphics.Paint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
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
import brain.reaction.puzzle.packMain.ui.theme.blackNotFull
import brain.reaction.puzzle.packMain.ui.theme.green
import brain.reaction.puzzle.packMain.ui.theme.textLight

@Preview(showBackground = true)
@Composable
fun StabilityOfAttentionCardPreview2() {
    Surface(color = Color.Transparent) {
    }
}

/**
 * Every parameter is a nullable State, and a null State or a null value is read as absent: score
 * falls back to 0, and the subscription check tests only for false or true, so null counts as
 * neither.
 */
@Composable
fun StabilityOfAttentionCard(score: State<Int?>? = null, barValues: State<List<Float>?>? = null, isSubscribed: State<Boolean?>? = null, showSubs: () -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                start = 13.dp,
                top = 6.dp,
                end = 13.dp,
                bottom = 6.dp
            ),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 7.dp)
    ) {
        // The density is captured here because the layout callback below runs outside composition
        // and needs it to turn pixels into Dp.
        val density = LocalDensity.current
        // This starts at 0.dp, and SplashBlock draws nothing while it is zero, so the overlay only
        // appears after the first layout reports a size and the state change triggers a
        // recomposition.
        val height = remember {
            mutableStateOf(0.dp)
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned {
                    height.value = density.run { it.size.height.toDp() }
                }) {
            // Sample bars when there is no data or no subscription
            val bars =
                if (barValues?.value.isNullOrEmpty() || (isSubscribed?.value == false)) {
                    (1..30).map {
                        // This gives a fixed pattern with no randomness. For example, it = 1 gives
                        // 1 * 0.4 * 2 * 2 = 1.6, and it = 6 gives 6 * 0.4 * 7 * 1 = 16.8.
                        it * 0.4f * (it % 7 + 1) * (it % 3 + 1)
                    }
                } else {
                    barValues?.value ?: arrayListOf()
                }
            // Box stacks its children in order, so the chart is at the bottom, the overlay covers
            // it, and the title is drawn last so it stays visible above the overlay.
            BarChartStability(
                // Give it some spacing
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, top = 42.dp, end = 14.dp),
                // Provide the list of values
                list = bars,
                // Score drawn to the left of the bars
                score = score?.value ?: 0,
            )
            SplashBlock(barValues, height, isSubscribed, showSubs)
            Text(
                text = stringResource(R.string.stability_of_attention),
                modifier = Modifier.padding(start = 14.dp, top = 12.dp),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

@Composable
private fun SplashBlock(
    barValues: State<List<Float>?>?,
    height: MutableState<Dp>,
    isSubscribed: State<Boolean?>?,
    showSubs: () -> Unit
) {
    // If there is data (or the height is not yet known), the end cap is shown only when the
    // subscription state is not true. For example, non-empty values with a null subscription show
    // PremiumEndCap. With no data and a measured height, the prompt overlay is shown whatever the
    // subscription state is.
    if(!barValues?.value.isNullOrEmpty() || height.value <= 0f.dp) {
        if (isSubscribed?.value == true || height.value <= 0f.dp) {
        } else {
            PremiumEndCap(height.value, showSubs)
        }
    } else {
        // This uses the same 86% white scrim and measured height as PremiumEndCap, but it is not
        // clickable.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(height.value)
                .background(Color.White.copy(alpha = 0.86f))
        ) {
            Text(
                stringResource(R.string.coefficient_of_attention_stability) + " \uD83D\uDC4B",
                modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .align(Alignment.Center),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * This covers the whole measured card area with a translucent scrim, and a tap anywhere on it
 * calls showSubs. The content is a centred column with an "only in" line that ends in a green
 * premium pill, followed by a green learn-more line.
 */
@Composable
private fun PremiumEndCap(height: Dp, showSubs: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .background(Color.White.copy(alpha = 0.86f))
            .clickable {
                showSubs()
            }
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(stringResource(R.string.available_only_in))
                Spacer(Modifier.width(6.dp))
                Row(
                    modifier = Modifier
                        .background(green, RoundedCornerShape(16.dp))
                        .padding(start = 11.dp, end = 11.dp, top = 4.dp, bottom = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painterResource(R.drawable.ic_crown),
                        "",
                        modifier = Modifier.size(14.dp),
                        tint = Color.White
                    )
                    Spacer(Modifier.width(6.dp))
                    Text(
                        stringResource(R.string.premium).uppercase(),
                        color = Color.White,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
            Spacer(Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.learn_more),
                color = green,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

@Composable
fun StabilityOfAttentionCardPreview() {
    Surface(color = Color.Transparent) {

    }
}

/**
 * The height defaults to 124.dp, and the caller above leaves it at that default. The 124.dp + 6.dp
 * top padding on the caption below assumes this value.
 */
@Composable
private fun BarChartStability(
    modifier: Modifier = Modifier,
    list: List<Float>,
    height: Dp = 124.dp,
    score: Int = 0,
) {
    val density = LocalDensity.current

    // The Paints are keyed on density so their pixel text sizes are rebuilt if the density
    // changes. Without that key they would keep the sp-to-px result from the first composition.
    val scorePaint = remember(density) {
        Paint().apply {
            color = blackNotFull.toArgb()
            textAlign = Paint.Align.LEFT
            textSize = with(density) { 32.sp.toPx() }
        }
    }
    val labelPaint = remember(density) {
        Paint().apply {
            color = blackNotFull.toArgb()
            textAlign = Paint.Align.LEFT
            textSize = with(density) { 18.sp.toPx() }
        }
    }

    // drawBehind sits before the 58dp start padding, so its canvas covers the left gutter where
    // the score is drawn, while the bars are laid out only to the right of it.
    Row(
        modifier = modifier
            .then(
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = 34.dp)
                    .height(height)
                    .drawBehind {
                        drawContext.canvas.nativeCanvas.apply {
                            // Both x positions are 9dp from the left edge. The y values are text
                            // baselines: with a 124dp drawing height, the score's baseline is at
                            // 62dp and the "100" baseline at 100dp.
                            drawText(
                                score.toString(),
                                9.dp.toPx(),
                                (size.height / 2),
                                scorePaint
                            )
                            drawText(
                                "100",
                                9.dp.toPx(),
                                (size.height / 2) + 38.dp.toPx(),
                                labelPaint
                            )

                        }
                    }
                    .padding(start = 58.dp)
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Iterate through the list of numbers
        for (stat in list) {
            // Pass the value to the Bar Composable
            Bar(
                this,
                stat,
                color = green,
                maxHeight = height
            )
        }
    }
    // This is emitted as a sibling of the Row inside the caller's Box, so it overlaps the Row. It
    // reuses the caller's modifier, including its 42dp top padding, and then pushes itself down
    // 130dp so it sits just below the bars.
    Text(
        text = stringResource(R.string.number_more_stable),
        color = textLight,
        textAlign = TextAlign.Center,
        modifier = modifier
            .padding(top = 124.dp + 6.dp, bottom = 12.dp)
            .fillMaxWidth()
    )
}

@Composable
private fun Bar(
    scope: RowScope,
    value: Float,
    color: Color,
    maxHeight: Dp
) {
    // Value is a percentage of the maximum height
    val barHeight = remember(value) {
        (value * maxHeight.value / 100)
    }
    // weight is only defined inside RowScope, which is why the caller passes its scope in. With
    // weight 1f each bar gets an equal share of the width, and the 1dp horizontal padding leaves a
    // 2dp gap between neighbouring bars.
    with(scope) {
        Spacer(
            Modifier
                .padding(horizontal = 1.dp)
                .height(barHeight.dp)
                .weight(1f)
                .background(color, shape = RoundedCornerShape(4.dp))
        )
    }
}
