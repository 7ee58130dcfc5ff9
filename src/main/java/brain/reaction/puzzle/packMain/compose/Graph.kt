/*
 * Draws a smoothed line chart on a Compose canvas with x-axis labels, horizontal grid lines, a
 * column of tinted emoji icons, dot markers and a gradient fill under the curve. Each value is
 * first turned into a pixel coordinate. Each neighbouring pair of coordinates then gets two cubic
 * Bezier control points, and the resulting path is drawn twice: once copied and closed for the
 * fill, and once as the stroke. A point's x position comes from its index in the step grid built
 * from xLegend, so there must be no more points than xLegend entries.
 */
package brain.reaction.puzzle.packMain.compose

import android.graphics.Paint
import android.graphics.PointF
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.asComposePath
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packMain.ui.theme.alphaLightGreen
import brain.reaction.puzzle.packMain.ui.theme.emojiBlue
import brain.reaction.puzzle.packMain.ui.theme.emojiGreen
import brain.reaction.puzzle.packMain.ui.theme.emojiLightGreen
import brain.reaction.puzzle.packMain.ui.theme.emojiOrange
import brain.reaction.puzzle.packMain.ui.theme.emojiRed
import brain.reaction.puzzle.packMain.ui.theme.textLight
import brain.reaction.puzzle.packMain.ui.theme.textLight38

/**
 * Draw Graph function
 */

@Composable
fun Graph(
    modifier: Modifier,
    xLegend: List<Int>,
    yValues: List<Int>,
    points: List<Float>,
    endPadding: Dp,
    maxValue: Int,
) {
    BoxWithConstraints(
        modifier = modifier.padding(horizontal = 12.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Steps start at 1, so point 0 and the first label sit one step in from the left edge.
        // With five labels this gives [1, 2, 3, 4, 5].
        val xSteps = (1..xLegend.size).map { it }

        val density = LocalDensity.current
        // The Paint is rebuilt only when density changes, because its 12sp text size is converted
        // to pixels with that density.
        val textPaint = remember(density) {
            Paint().apply {
                color = textLight.toArgb()
                textAlign = Paint.Align.CENTER
                textSize = density.run { 12.sp.toPx() }
            }
        }

        // Each row of the emoji legend reads this list by its yValues index, so yValues may have
        // at most five entries. Index 0 is drawn next to the top grid line.
        val emojiList: List<Pair<Painter, Color>> = listOf(
            painterResource(id = R.drawable.ic_smile_12_full) to emojiGreen,
            painterResource(id = R.drawable.ic_happy_2_full) to emojiLightGreen,
            painterResource(id = R.drawable.ic_neutral_face_2_full) to emojiBlue,
            painterResource(id = R.drawable.ic_sad_2_2_full) to emojiOrange,
            painterResource(id = R.drawable.ic_angry_2_full) to emojiRed,
        )

        // draw actual graph on canvas

        Canvas(
            modifier = Modifier.fillMaxSize()
        ) {
            // Both control-point lists end up one entry shorter than coordinates, with one entry
            // for each curve segment.
            val coordinates = arrayListOf<PointF>()
            val controlPoints1 = arrayListOf<PointF>()
            val controlPoints2 = arrayListOf<PointF>()

            // horizontal step between x points and vertical step between grid lines
            val spaceBetweenSteps = (size.width - endPadding.toPx()) / xSteps.size
            // For a height of 500px and five yValues this gives 100px between grid lines.
            val spaceBetweenLines = size.height / yValues.size


            // draw legend on graph
            xLegend.forEachIndexed { index, xLegendItem ->
                drawContext.canvas.nativeCanvas.drawText(
                    xLegendItem.toString(),
                    spaceBetweenSteps * (index + 1),
                    size.height - 30f,
                    textPaint
                )
            }

            // horizontal grid lines

            (yValues.indices).forEach { index ->

                drawLine(
                    color = Color(textLight38.toArgb()),
                    start = Offset(0f, spaceBetweenLines * index + 12f),
                    end = Offset(size.width - 30f, spaceBetweenLines * index + 12f),
                    strokeWidth = 0.75.dp.toPx()
                )
            }



            // plot points on graph
            for (idx in points.indices) {
                // This throws if points has more entries than xLegend.
                val divX = spaceBetweenSteps * xSteps.get(idx)
                // The value is scaled by maxValue and measured up from the bottom edge. For
                // example, with height 500, line spacing 100, value 50 and maxValue 100, the y is
                // 500 - 0.5 * 100 = 450. A value equal to maxValue therefore rises one line
                // spacing above the bottom.
                val stepUp = size.height - points[idx] / maxValue * spaceBetweenLines
                coordinates.add(
                    PointF(divX, stepUp)
                )
                drawCircle(
                    color = Color.Red,
                    radius = 4.dp.toPx(),
                    center = Offset(divX, stepUp)
                )
            }


            // control points for smoothen curvature at bezier
            for (idx in 1 until coordinates.size) {
                // Both control points share the midpoint x. The first keeps the earlier point's y
                // and the second keeps the later point's y, so each segment leaves and meets its
                // points horizontally. For (100,450) to (200,400) the controls are (150,450) and
                // (150,400).
                controlPoints1.add(
                    PointF(
                        (coordinates[idx].x + coordinates[idx - 1].x) / 2f,
                        coordinates[idx - 1].y
                    )
                )
                controlPoints2.add(
                    PointF(
                        (coordinates[idx].x + coordinates[idx - 1].x) / 2f,
                        coordinates[idx].y
                    )
                )
            }

            val stroke = Path().apply {
                reset()
                // first() throws when points is empty.
                moveTo(coordinates.first().x, coordinates.first().y)

                // Segment i runs from coordinate i to i + 1 and uses the control points derived
                // from that same pair.
                for (i in 0 until coordinates.size - 1) {
                    cubicTo(
                        controlPoints1[i].x,
                        controlPoints1[i].y,
                        controlPoints2[i].x,
                        controlPoints2[i].y,
                        coordinates[i + 1].x,
                        coordinates[i + 1].y
                    )
                }
            }


            // side emoji legend
            (yValues.indices).forEach { index ->
                val emj = emojiList.get(index)
                // The icon's top is placed 20dp above the row's line offset. For row 0 this is
                // negative, so the icon starts above the canvas origin.
                val ypos = spaceBetweenLines * index - 20.dp.toPx()
                // The painter draws at the origin, so the canvas is shifted to the row first.
                drawContext.transform.translate(left = 0f, top = ypos)
                try {
                    // draw the painter at a fixed size instead of its intrinsic size
                    with(emj.first) {
                        // The explicit size scales the icon to 20dp square, and the tint recolours
                        // it with the paired colour.
                        draw(
                            size = Size(20.dp.toPx(), 20.dp.toPx()),
                            colorFilter = ColorFilter.tint(
                                emj.second
                            )
                        )
                    }

                } finally {
                    // The shift is undone in finally, so later rows and later drawing are not
                    // offset even if drawing the painter throws.
                    drawContext.transform.translate(
                        left = -0f,
                        top = -ypos
                    )
                }
            }


            // data points on graph
            for (it in coordinates) {
                drawCircle(
                    color = emojiLightGreen,
                    radius = 4.dp.toPx(),
                    center = Offset(it.x, it.y)
                )
            }


            // Gradient Portion
            val nativePath = stroke.asAndroidPath()
            // The native path is copied so that the closing lines added for the fill do not change
            // the stroked curve.
            val outputPathNative = android.graphics.Path(nativePath)
            val gradientPath = outputPathNative.asComposePath().apply {
                // This closes the shape along the baseline at height minus one line spacing. The
                // right edge uses the last legend step, which matches the last point's x only when
                // points and xLegend have the same length.
                lineTo(
                    spaceBetweenSteps * xSteps.last(),
                    size.height - spaceBetweenLines
                )
                lineTo(
                    spaceBetweenSteps,
                    size.height - spaceBetweenLines
                )
                close()
            }
            // The gradient runs from alphaLightGreen at the top of the canvas to transparent at
            // the baseline.
            drawPath(
                path = gradientPath,
                brush = Brush.verticalGradient(
                    colors = listOf(
                        alphaLightGreen,
                        Color.Transparent,
                    ),
                    endY = size.height - spaceBetweenLines
                )
            )

            // The curve is drawn last, so it sits over the fill and the dots.
            drawPath(
                path = stroke,
                color = emojiLightGreen,
                style = Stroke(
                    width = 3.dp.toPx(),
                    cap = StrokeCap.Round
                )
            )
        }
    }

}
