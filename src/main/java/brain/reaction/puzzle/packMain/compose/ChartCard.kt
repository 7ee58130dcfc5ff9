/*
 * Draws an emoji summary card from three optional States: shares per emoji id, counts per emoji id
 * and a centre total. The order of emojiIcons links them: index i is emoji id i, which sets the
 * arc colour, the icon and the key looked up in both maps. Until loadedUi holds true, only a grey
 * box 236dp high is drawn.
 */
package brain.reaction.puzzle.packMain.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packMain.ui.theme.emojiBlue
import brain.reaction.puzzle.packMain.ui.theme.emojiGreen
import brain.reaction.puzzle.packMain.ui.theme.emojiLightGreen
import brain.reaction.puzzle.packMain.ui.theme.emojiOrange
import brain.reaction.puzzle.packMain.ui.theme.emojiRed
import brain.reaction.puzzle.packMain.ui.theme.placeholderColor
import brain.reaction.puzzle.packMain.ui.theme.textLight

/** Emoji ids 0 (best) to 4 (worst): icon and colour. */
private val emojiIcons = listOf(
    R.drawable.ic_smile_12_full to emojiGreen,
    R.drawable.ic_happy_2_full to emojiLightGreen,
    R.drawable.ic_neutral_face_2_full to emojiBlue,
    R.drawable.ic_sad_2_2_full to emojiOrange,
    R.drawable.ic_angry_2_full to emojiRed,
)

/**
 * The emoji donut: a half ring whose arcs are the emoji shares (the view models give shares that
 * sum to 50, half of the ring), the number of exercises in its middle and the count per emoji
 * below. A null or false loadedUi shows the grey placeholder.
 */
@Composable
fun ChartCard(
    countTrainCenterChart: State<Int?>? = null,
    countTrainEmojiChart: State<Map<Int, Int>?>? = null,
    countTrainPercentChart: State<Map<Int, Float>?>? = null,
    loadedUi: State<Boolean?>? = remember { mutableStateOf(true) },
) {
    // The default loadedUi is a remembered true state, so a caller that passes nothing gets the
    // real card.
    if (loadedUi?.value != true) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 13.dp, vertical = 6.dp)
                .height(236.dp)
                .background(placeholderColor, RoundedCornerShape(12.dp))
        )
        // Returning here skips the card, so no map is read while the data is still loading.
        return
    }
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 13.dp, vertical = 6.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 7.dp),
    ) {
        Column(modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Box(modifier = Modifier.size(220.dp, 120.dp), contentAlignment = Alignment.BottomCenter) {
                // A missing map becomes empty, so every sweep is 0 and no arc shows.
                val percents = countTrainPercentChart?.value ?: mapOf()
                Canvas(modifier = Modifier.size(220.dp, 120.dp)) {
                    val stroke = 26.dp.toPx()
                    // Insetting by half a stroke keeps the band inside the canvas. With a 220dp
                    // width and a 26dp stroke, the ring's diameter is 194dp and its outer edge
                    // touches both sides.
                    val diameter = size.width - stroke
                    val topLeft = androidx.compose.ui.geometry.Offset(stroke / 2, stroke / 2)
                    val arcSize = androidx.compose.ui.geometry.Size(diameter, diameter)
                    // Angles run clockwise from the right side, so 180 starts at the left and the
                    // arcs climb over the top. Shares of 30 and 20 give 108 and 72 degrees, ending
                    // at 360 on the right.
                    var start = 180f
                    (0..4).forEach { id ->
                        // 50 shares fill the half ring, so one share is 3.6 degrees.
                        val sweep = (percents[id] ?: 0f) * 3.6f
                        // useCenter false draws only the band, not wedges to the centre.
                        drawArc(emojiIcons[id].second, start, sweep, false, topLeft, arcSize, style = Stroke(stroke))
                        start += sweep
                    }
                }
                // The Box aligns this column to its bottom centre, inside the arch of the half
                // ring.
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = (countTrainCenterChart?.value ?: 0).toString(),
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(text = stringResource(R.string.exercises), color = textLight)
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // The index is the emoji id, the same key used in the share map, so each icon,
                // colour and count lines up with its arc.
                emojiIcons.forEachIndexed { id, (icon, color) ->
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Icon(painterResource(icon), "", modifier = Modifier.size(28.dp), tint = color)
                        // An id missing from the map, or a null map, shows 0.
                        Text(text = (countTrainEmojiChart?.value?.get(id) ?: 0).toString(), color = textLight)
                    }
                }
            }
        }
    }
}
