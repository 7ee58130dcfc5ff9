/*
 * Compose drawing of the Ex18 field, read each frame from the view model's battlefield state.
 * initBattlefield builds the field from the size available and runs again whenever maxWidth or
 * maxHeight change; while battlefield holds no value, nothing is drawn. Drags go to the view
 * model: the start point through dragStart, each delta to arrowMove, and both end and cancel to
 * onDragEnd. Layers are painted in order: share bar, arrow, dots with counts, soldiers, collision
 * rings, and the finger hint on top.
 */
package brain.reaction.puzzle.packEx18.views

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import brain.reaction.puzzle.packEx18.gameplay.LabelDot
import brain.reaction.puzzle.packEx18.models.Ex18ViewModel
import brain.reaction.puzzle.utils.toPx

/**
 * Draws the dots, the soldiers in flight, the drag arrow, the collisions, the finger hint and the
 * share of each side, and hands the drag on to the view model. change is toggled by the game
 * loop every frame, so each new value redraws the field.
 */
@Composable
fun BattlefieldView(viewModel: Ex18ViewModel, maxWidth: Dp, maxHeight: Dp, change: Boolean?, isDarkTheme: Boolean) {
    LaunchedEffect(maxWidth, maxHeight) { viewModel.initBattlefield(maxWidth, maxHeight) }
    // Remembered so the values outlive recomposition; both are handed to dragStart with the view
    // model.
    val offsetX = remember { mutableFloatStateOf(0f) }
    val offsetY = remember { mutableFloatStateOf(0f) }
    val measurer = rememberTextMeasurer()
    // Runs from 0 to 1 over 1500 ms and restarts, driving both the hint's place along its path and
    // its fade.
    val finger by rememberInfiniteTransition().animateFloat(
        0f, 1f, infiniteRepeatable(tween(1500, easing = LinearEasing), RepeatMode.Restart)
    )
    // Soldier counts are drawn white on the dark theme and black otherwise.
    val textColor = if (isDarkTheme) Color.White else Color.Black
    Canvas(
        Modifier.fillMaxSize().pointerInput(viewModel) {
            detectDragGestures(
                onDragStart = { dragStart(it, viewModel, offsetX, offsetY) },
                onDragEnd = { viewModel.onDragEnd() },
                onDragCancel = { viewModel.onDragEnd() },
                onDrag = { _, amount -> viewModel.arrowMove(amount.x, amount.y) }
            )
        }
    ) {
        change // read, so every frame of the loop draws again
        // return@Canvas leaves only the draw lambda, so a field not yet built gives an empty
        // canvas.
        val field = viewModel.battlefield.value ?: return@Canvas
        try {
            // The share of each side, as one bar along the top.
            var left = 0f
            // Sorting by ordinal keeps the segments in a fixed order every frame, and each one
            // starts where the last ended: shares 0.25 and 0.75 on a width of 400 give 0 to 100
            // and 100 to 400.
            field.indicator.entries.sortedBy { it.key.ordinal }.forEach { (label, share) ->
                drawRect(label.colorSkin, Offset(left, 0f), Size(size.width * share, 6.toPx()))
                left += size.width * share
            }
            val start = field.startDotArrow
            val end = field.endCoordinateArrow
            // The arrow, with a dot of radius 8 at its end, is drawn only when both its start dot
            // and end point are set.
            if (start != null && end != null) {
                drawLine(start.labelDot.color, Offset(start.x, start.y), Offset(end.x, end.y), 4.toPx())
                drawCircle(start.labelDot.color, 8.toPx(), Offset(end.x, end.y))
            }
            field.dots.forEach { dot ->
                val center = Offset(dot.x, dot.y)
                drawCircle(dot.labelDot.colorSkin, 30.toPx(), center, alpha = dot.alpha.get())
                drawCircle(
                    dot.labelDot.color, 30.toPx(), center,
                    style = Stroke(if (dot.focus || field.reinforcements.contains(dot)) 4.toPx() else 1.toPx())
                )
                val text = measurer.measure(dot.countSoldier.get().toString(), TextStyle(color = textColor, fontSize = 14.sp))
                // Moving back by half the measured size centres the count on the dot.
                drawText(text, topLeft = center - Offset(text.size.width / 2f, text.size.height / 2f))
            }
            // Soldiers from every dot are gathered, and only those in flight, neither killed nor
            // stopped, are drawn.
            field.dots.flatMap { it.soldiers.toList() }.filter { it.inFlight && !it.killed && !it.stop }.forEach {
                drawCircle(it.labelDot.color, 3.toPx(), Offset(it.x, it.y))
            }
            field.collisions.toList().forEach {
                drawCircle(Color.Red, it.radius, Offset(it.x, it.y), alpha = it.alpha, style = Stroke(2.toPx()))
            }
            val from = field.fingerStart
            val to = field.fingerEnd
            if (field.animateFingerMovement && from != null && to != null) {
                // Linear interpolation: at finger = 0.5 the hint sits halfway between fingerStart
                // and fingerEnd, at alpha 0.5.
                val point = Offset(from.x + (to.x - from.x) * finger, from.y + (to.y - from.y) * finger)
                drawCircle(LabelDot.MY.color, 14.toPx(), point, alpha = 1f - finger)
            }
        } catch (e: ConcurrentModificationException) {
            // The game loop changed a list while it was drawn; the next frame draws it whole.
        }
    }
}
