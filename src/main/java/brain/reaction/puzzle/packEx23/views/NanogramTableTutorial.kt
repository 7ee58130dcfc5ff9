/*
 * Draws an interactive nonogram tutorial board on one Compose Canvas: the grid, clue legends to
 * its left and above it, a swinging finger hint and a bubble counting the cells in a drag. Cell
 * states, legends, the active lines and the hide-finger flag come from the view model's LiveData.
 * Gestures report back through tapCell, selectArea and vibrateEffect. A press records the start
 * cell, a drag widens the highlight into a straight run from that cell, and a tap or the end of
 * the drag commits it. The handlers and the draw pass share a few remembered states, and the
 * canvas redraws when any of them changes.
 */
package brain.reaction.puzzle.packEx23.views

import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.repeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packEx18.ui.theme.aBlue
import brain.reaction.puzzle.packEx18.ui.theme.bgrYellow
import brain.reaction.puzzle.packEx18.ui.theme.blueBorder
import brain.reaction.puzzle.packEx18.ui.theme.blueText
import brain.reaction.puzzle.packEx18.ui.theme.borderSilver
import brain.reaction.puzzle.packEx18.ui.theme.doneGreen
import brain.reaction.puzzle.packEx18.ui.theme.poBlack
import brain.reaction.puzzle.packEx18.ui.theme.ReflexTheme
import brain.reaction.puzzle.packEx23.models.HowToPlayEx23ViewModel
import brain.reaction.puzzle.packEx23.models.NanogramCell
import brain.reaction.puzzle.packEx23.models.NanogramRectHelper
import brain.reaction.puzzle.packEx23.models.Num
import brain.reaction.puzzle.packEx23.models.isDoneLine
import kotlinx.coroutines.delay
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Draws a count × count grid plus a 62dp legend column and a 76dp legend band, so the canvas is
 * sizeDp·count + 62dp wide and sizeDp·count + 76dp tall. With model null every input falls back to
 * a local value: blank cells, clues 3 2 1 on each line, active row list [4], active column list
 * [0] and a visible finger, which is what the preview shows.
 */
@Composable
fun NanogramTableTutorial(
    modifier: Modifier = Modifier,
    cellSizeDp: Int = 60,
    count: Int = 5,
    color: Color = colorResource(R.color.text_color),
    model: HowToPlayEx23ViewModel?,
) {

    // Both legend offsets are subtracted from pointer positions and added to the draw
    // translations, so the grid itself starts at (62dp, 76dp) within the canvas.
    val legendYdp = 76.dp
    val legendXdp = 62.dp
    // cells get smaller when the grid has more than 5 cells per line
    val sizeDp = cellSizeDp / (count / 5)

    // These states are null while the LiveData holds no value, so every read below falls back to
    // blank cells or default clues in that case.
    val cells = model?.cells?.observeAsState()

    val density = LocalDensity.current

    val colsLegend = model?.colsLegend?.observeAsState()

    val rowsLegend = model?.rowsLegend?.observeAsState()

    val hideFinger = model?.hideFingerNanogram?.observeAsState(false) ?: remember { mutableStateOf(false) }

    // With no model these become remembered local states, so the names still refer to a State; the
    // lists inside can be null, hence the ?.contains(...) == true checks below.
    val activeRow = model?.activeRow?.observeAsState() ?: remember { mutableStateOf(listOf(4)) }

    val activeCol = model?.activeCol?.observeAsState() ?: remember { mutableStateOf(listOf(0)) }

    val closePainter = rememberVectorPainter(image = ImageVector.vectorResource(R.drawable.ic_close))
    val checkPainter = rememberVectorPainter(image = Icons.Default.Check)
    val fingerPainter = rememberVectorPainter(image = ImageVector.vectorResource(R.drawable.ic_index_finger_2))

    // Starts at 0 and is set once, after the delay below, to 90% of the grid width in pixels:
    // 270dp for count 5 with 60dp cells.
    val targetFinger = remember { mutableStateOf(0f) }
    // repeatable(10, tween(900), Reverse) swings animationFinger between 0 and the target in 900ms
    // legs for ten iterations; the finger position and the yellow pulse both read it.
    val animationFinger by animateFloatAsState(
        targetValue = targetFinger.value,
        animationSpec = repeatable(10, tween(900), RepeatMode.Reverse),
        label = "animationFinger"
    )
    // Runs once when the composable enters composition; the density captured from this composition
    // converts the dp distance to pixels.
    LaunchedEffect(Unit) {
        delay(128)
        targetFinger.value = density.run { (sizeDp * count * 0.9f).dp.toPx() }
    }

    // A value of -1 means no press is in progress; onDrag ignores movement while either is -1, and
    // the legend tints compare these values against their own index.
    val highlightRow = remember { mutableStateOf(-1) }
    val highlightCol = remember { mutableStateOf(-1) }
    // Holds the (row, col) fields of the cell first pressed; every drag run is measured from it.
    val startPosition = remember { mutableStateOf(Pair(0, 0)) }
    // Pointer position relative to the grid's top-left corner, in pixels; set on press and
    // advanced by each drag delta, so it can go negative or past the grid.
    val currentX = remember { mutableStateOf(0f) }
    val currentY = remember { mutableStateOf(0f) }
    // Length of the current run; the bubble needs more than 1, so both -1 and 1 hide it.
    val countCell = remember { mutableStateOf(-1) }

    // Built once, with no keys, from the cell list present at first composition or from count²
    // fresh blank cells. The gesture handlers hit-test these rects and set highlight flags on
    // these cell objects, while the draw pass reads highlight from the objects in cells.value.
    val cellsRect = remember {
        (cells?.value ?: (1..count * count).map { NanogramCell() }).mapIndexed { index, nanogramCell ->

            val rowIndex = index / count
            // Index i maps to row i / count and column i % count; for count 5, index 7 is row 1,
            // column 2, placed at x = 2·sizeDp, y = 1·sizeDp.
            val colIndex = index % count

            // The helper receives colIndex and then rowIndex as its last two arguments; the
            // handlers below read them back through its row and col fields.
            NanogramRectHelper(
                Rect(
                    Offset(
                        density.run { (sizeDp * colIndex).dp.toPx() },
                        density.run { (sizeDp * rowIndex).dp.toPx() }
                    ),
                    Size(
                        density.run { sizeDp.dp.toPx() },
                        density.run { sizeDp.dp.toPx() }
                    )
                ),
                nanogramCell,
                colIndex,
                rowIndex
            )
        }
    }

    // Two pointerInput blocks run side by side, the first for press and tap and the second for
    // drag, and both share the remembered states above.
    Canvas(
        modifier = modifier
            .size((sizeDp * count).dp + legendXdp, (sizeDp * count).dp + legendYdp)
            .pointerInput(Unit) {
                // onPress fires on touch down before a tap or drag is decided, so the drag handler
                // starts from the cell recorded here; a press on no cell leaves highlightRow and
                // highlightCol at -1 and the following drag does nothing.
                detectTapGestures(
                    onPress = { offset ->
                        // pointer position relative to the grid
                        currentX.value = offset.x - legendXdp.toPx()
                        currentY.value = offset.y - legendYdp.toPx()
                        val position = Offset(currentX.value, currentY.value)
                        cellsRect.firstOrNull { it.rect.contains(position) }?.let { helper ->
                            helper.nanogramCell.highlight = true
                            highlightRow.value = helper.row
                            highlightCol.value = helper.col
                            startPosition.value = Pair(helper.row, helper.col)
                            // Vibrates on press only for status 0, the state the draw pass shows
                            // neither filled nor crossed.
                            if (helper.nanogramCell.status == 0) {
                                model?.vibrateEffect()
                            }
                        }
                    },
                    onTap = {

                        cellsRect.firstOrNull {
                            // The cell marked by the press is found again through its highlight
                            // flag rather than through the tap offset.
                            it.nanogramCell.highlight
                        }.let {
                            if (it != null) {
                                // A cell can be changed only when its row field is in the active
                                // column list or its column field is in the active row list;
                                // otherwise its highlight is dropped and nothing goes to the
                                // model. The same test filters drag selections.
                                if (activeCol.value?.contains(
                                        it.row
                                    ) == true || activeRow.value?.contains(
                                        it.col
                                    ) == true
                                ) {
                                    // tapCell receives the helper itself; this handler does not
                                    // clear that cell's highlight, it only resets the line indices
                                    // below.
                                    model?.tapCell(it)
                                } else {
                                    it.nanogramCell.highlight = false
                                }
                            }

                            // Reset after every tap, including one that hit no cell, so the legend
                            // tints return to their resting alpha.
                            highlightRow.value = -1
                            highlightCol.value = -1
                        }
                    }
                )
            }
            .pointerInput(Unit) {
                // These accumulate the whole movement since drag start; comparing their absolute
                // sizes picks the run's direction, which can switch mid-drag when the other axis
                // grows larger.
                var dragX = 0f
                var dragY = 0f
                detectDragGestures(

                    onDragStart = {
                        dragX = 0f
                        dragY = 0f
                    },
                    onDragEnd = {
                        val selected = cellsRect.filter { it.nanogramCell.highlight }
                            .filter {
                                // Only cells on an active line are passed on; selectArea still
                                // gets the list when it is empty, as after a drag that started on
                                // an inactive line.
                                activeCol.value?.contains(it.row) == true ||
                                        activeRow.value?.contains(it.col) == true
                            }
                        model?.selectArea(selected)
                        cellsRect.filter { it.nanogramCell.highlight }.forEach {
                            // Highlights, line indices and the count are reset together, which
                            // hides the bubble and lets the next press start clean.
                            it.nanogramCell.highlight = false
                        }
                        highlightRow.value = -1
                        highlightCol.value = -1
                        countCell.value = -1
                    },
                    onDrag = { change, dragAmount ->

                        change.consume()
                        if (dragAmount != Offset.Unspecified && highlightRow.value != -1 && highlightCol.value != -1) {
                            // The pointer position follows every delta even when the line is
                            // inactive, so the bubble's bounds check uses the real position.
                            currentX.value += dragAmount.x
                            currentY.value += dragAmount.y
                            dragX += dragAmount.x
                            dragY += dragAmount.y
                            // only lines of the current tutorial step can be selected
                            if (activeRow.value?.contains(highlightCol.value) == true ||
                                activeCol.value?.contains(highlightRow.value) == true
                            ) {
                                // A pointer over no cell, such as in a legend, leaves the previous
                                // run and count unchanged.
                                val position = Offset(currentX.value, currentY.value)
                                cellsRect.firstOrNull { it.rect.contains(position) }?.let { helper ->
                                    if (abs(dragX) > abs(dragY)) {
                                        // When the drag is more horizontal than vertical, the col
                                        // field stays at its start value and the run spans row
                                        // fields; the else branch does the reverse.
                                        highlightRow.value = helper.row
                                        highlightCol.value = startPosition.value.second
                                        val line = cellsRect.filter { it.col == startPosition.value.second }
                                        // Worked example: start (row 1, col 2) with the pointer
                                        // over a cell with row 4 gives diff 3, so steps 0..3 mark
                                        // rows 1 to 4 in column 2 and countCell becomes 4; over
                                        // row 0 instead, diff is -1, steps -1..0 mark rows 0 and 1
                                        // and countCell is 2.
                                        val diff = helper.row - startPosition.value.first
                                        // All highlights are cleared before the run is marked
                                        // again, so shrinking the drag or switching direction
                                        // leaves no stale cells.
                                        cellsRect.forEach { it.nanogramCell.highlight = false }
                                        for (step in min(0, diff)..max(0, diff)) {
                                            line.firstOrNull {
                                                it.row == startPosition.value.first + step
                                            }?.nanogramCell?.highlight = true
                                        }
                                        val previousCount = countCell.value
                                        countCell.value = abs(diff) + 1
                                        // Vibrates only when the run length changes and the cell
                                        // under the pointer has status 0, so moving within one
                                        // cell does not repeat it.
                                        if (helper.nanogramCell.status == 0 && previousCount != countCell.value) {
                                            model?.vibrateEffect()
                                        }
                                    } else {
                                        highlightRow.value = startPosition.value.first
                                        highlightCol.value = helper.col
                                        val line = cellsRect.filter { it.row == startPosition.value.first }
                                        // Same run logic along the start row: start col 3 with the
                                        // pointer over col 1 gives diff -2, marks cols 1 to 3 and
                                        // sets countCell to 3.
                                        val diff = helper.col - startPosition.value.second
                                        cellsRect.forEach { it.nanogramCell.highlight = false }
                                        for (step in min(0, diff)..max(0, diff)) {
                                            line.firstOrNull {
                                                it.col == startPosition.value.second + step
                                            }?.nanogramCell?.highlight = true
                                        }
                                        val previousCount = countCell.value
                                        countCell.value = abs(diff) + 1
                                        if (helper.nanogramCell.status == 0 && previousCount != countCell.value) {
                                            model?.vibrateEffect()
                                        }
                                    }
                                }
                            }
                        }
                    }
                )
            },
        onDraw = {

            val paint = Paint().apply {
                // Clue text size is a quarter of the legend width, 15.5dp; the paints are rebuilt
                // on every draw.
                this.textAlign = Paint.Align.CENTER
                this.textSize = (legendXdp / 4f).toPx()
                this.color = color.toArgb()
                this.typeface = Typeface.DEFAULT
            }
            val paintDone = Paint().apply {
                this.textAlign = Paint.Align.CENTER
                this.textSize = (legendXdp / 4f).toPx()
                // Struck clues use the same colour at 42% alpha.
                this.color = color.copy(alpha = 0.42f).toArgb()
                this.typeface = Typeface.DEFAULT
            }
            val paintTen = Paint().apply {
                this.textAlign = Paint.Align.CENTER
                this.textSize = (legendXdp / 4f).toPx()
                this.color = blueText.toArgb()
                this.typeface = Typeface.DEFAULT
            }
            val paintCount = Paint().apply {
                this.textAlign = Paint.Align.CENTER
                // The bubble count uses a fixed 15sp in poBlack, independent of the color
                // parameter.
                this.textSize = 15.sp.toPx()
                this.color = poBlack.toArgb()
                this.typeface = Typeface.DEFAULT
            }

            // grid
            translate(legendXdp.toPx(), legendYdp.toPx()) {
                // The 2dp frame is drawn first, and the cell fills and borders are painted over
                // it.
                drawRect(
                    color = color,
                    size = Size((sizeDp * count).dp.toPx(), (sizeDp * count).dp.toPx()),
                    style = Stroke(2.dp.toPx())
                )

                (cells?.value ?: (1..count * count).map { NanogramCell() }).forEachIndexed { index, cell ->
                    translate((index % count * sizeDp).dp.toPx(), (index / count * sizeDp).dp.toPx()) {
                        // Status 1 fills the cell and status 2 draws the close icon; only other
                        // statuses show the highlight tint, so a filled or crossed cell never
                        // shows as highlighted.
                        if (cell.status == 1) {
                            drawRect(
                                color = aBlue,
                                size = Size(sizeDp.dp.toPx(), sizeDp.dp.toPx())
                            )
                        } else if (cell.status == 2) {
                            // The cross is inset by 15% on each side and sized to 70% of the cell,
                            // keeping it centred: 9dp margins and a 42dp icon for a 60dp cell.
                            translate(sizeDp.dp.toPx() * 0.15f, sizeDp.dp.toPx() * 0.15f) {
                                with(closePainter) {
                                    draw(
                                        size = Size(
                                            sizeDp.dp.toPx() - sizeDp.dp.toPx() * 0.3f,
                                            sizeDp.dp.toPx() - sizeDp.dp.toPx() * 0.3f
                                        ),
                                        colorFilter = ColorFilter.tint(aBlue)
                                    )
                                }
                            }
                        } else if (cell.highlight) {
                            drawRect(
                                color = blueBorder.copy(alpha = 0.52f),
                                size = Size(sizeDp.dp.toPx(), sizeDp.dp.toPx())
                            )
                        }
                        // The silver border is drawn on every cell after its content, so it stays
                        // visible over fills and highlights.
                        drawRect(
                            color = borderSilver,
                            size = Size(sizeDp.dp.toPx(), sizeDp.dp.toPx()),
                            style = Stroke(0.5.dp.toPx())
                        )
                    }
                }

                // Only a 10-wide grid gets the two middle lines at half its size: with 30dp cells
                // they sit 150dp from the top and left edges.
                if (count == 10) {
                    // split the big grid into quarters
                    drawLine(
                        color = color,
                        start = Offset((sizeDp * count / 2).dp.toPx(), 0.dp.toPx()),
                        end = Offset((sizeDp * count / 2).dp.toPx(), (sizeDp * count).dp.toPx()),
                        strokeWidth = 2.dp.toPx()
                    )
                    drawLine(
                        color = color,
                        start = Offset(0.dp.toPx(), (sizeDp * count / 2).dp.toPx()),
                        end = Offset((sizeDp * count).dp.toPx(), (sizeDp * count / 2).dp.toPx()),
                        strokeWidth = 2.dp.toPx()
                    )
                }
            }

            // legend of the rows, on the left
            translate(top = legendYdp.toPx()) {
                (rowsLegend?.value ?: (1..count).map {
                    // Fallback clues: every line shows 3, 2 and 1, none struck.
                    Triple(Num(3, false), Num(2, false), Num(1, false))
                }).forEachIndexed { index, triple ->
                    translate(top = (sizeDp * index).dp.toPx()) {
                        // An open active row pulses yellow while the finger is shown; otherwise
                        // its tint rises to 0.52 alpha when index equals highlightCol, and a
                        // finished row uses fainter tints plus a check.
                        if (!triple.isDoneLine()) {
                            if (activeRow.value?.contains(index) == true && !hideFinger.value) {
                                // Alpha falls as the finger moves: 1 at rest, and at the 270dp
                                // peak of a 5 × 60dp grid, 1 − 270/1200 = 0.775, so the band
                                // pulses in step with the finger.
                                drawRoundRect(
                                    color = bgrYellow.copy(
                                        alpha = 1f - animationFinger / (sizeDp * count * 4f).dp.toPx()
                                    ),
                                    size = Size(legendXdp.toPx() - 7.dp.toPx(), sizeDp.dp.toPx() - 3.dp.toPx()),
                                    cornerRadius = CornerRadius(4.dp.toPx())
                                )
                            } else {
                                // Each legend background is 55dp wide (62 − 7) and 3dp shorter
                                // than a cell, which leaves gaps between neighbours.
                                drawRoundRect(
                                    color = blueBorder.copy(alpha = if (index == highlightCol.value) 0.52f else 0.14f),
                                    size = Size(legendXdp.toPx() - 7.dp.toPx(), sizeDp.dp.toPx() - 3.dp.toPx()),
                                    cornerRadius = CornerRadius(4.dp.toPx())
                                )
                            }
                        } else {
                            drawRoundRect(
                                color = blueBorder.copy(alpha = if (index == highlightCol.value) 0.42f else 0.07f),
                                size = Size(legendXdp.toPx() - 7.dp.toPx(), sizeDp.dp.toPx() - 3.dp.toPx()),
                                cornerRadius = CornerRadius(4.dp.toPx())
                            )
                            // The green check sits near the top-left of a finished line, offset by
                            // 4% of a cell and sized to 35% of it: 2.4dp and 21dp for 60dp cells.
                            translate(sizeDp.dp.toPx() * 0.04f, sizeDp.dp.toPx() * 0.04f) {
                                with(checkPainter) {
                                    draw(
                                        size = Size(sizeDp.dp.toPx() * 0.35f, sizeDp.dp.toPx() * 0.35f),
                                        colorFilter = ColorFilter.tint(doneGreen)
                                    )
                                }
                            }
                        }

                        // Clue numbers are drawn only for rows in the active list; other rows show
                        // just their background.
                        if (activeRow.value?.contains(index) == true) {
                            drawIntoCanvas { canvas ->
                                if (triple.third.n > 0) {
                                    // third sits closest to the grid at legendXdp / 1.5, about
                                    // 41.3dp, with its baseline at sizeDp / 1.7, about 35.3dp for
                                    // 60dp cells; a zero value is skipped and frees its slot.
                                    canvas.nativeCanvas.drawText(
                                        triple.third.n.toString(),
                                        (legendXdp / 1.5f).toPx(),
                                        (sizeDp / 1.7f).dp.toPx(),
                                        if (triple.third.done) paintDone else paint
                                    )
                                }
                                if (triple.second.n > 0) {
                                    canvas.nativeCanvas.drawText(
                                        triple.second.n.toString(),
                                        calcPaddingLeftSecond(legendXdp, triple).toPx(),
                                        (sizeDp / 1.7f).dp.toPx(),
                                        if (triple.second.done) paintDone else paint
                                    )
                                }
                                if (triple.first.n > 0) {
                                    // first uses paintTen when flagged ten, ahead of done, so such
                                    // a clue stays blue even when struck.
                                    canvas.nativeCanvas.drawText(
                                        triple.first.n.toString(),
                                        calcPaddingLeftFirst(legendXdp, triple).toPx(),
                                        (sizeDp / 1.7f).dp.toPx(),
                                        if (triple.first.ten) paintTen else if (triple.first.done) paintDone else paint
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // legend of the columns, on the top
            translate(left = legendXdp.toPx()) {
                (colsLegend?.value ?: (1..count).map {
                    Triple(Num(3, false), Num(2, false), Num(1, false))
                }).forEachIndexed { index, triple ->
                    translate(left = (sizeDp * index).dp.toPx()) {
                        // Mirrors the row legend with the axes swapped; here the tint compares
                        // index with highlightRow.
                        if (triple.isDoneLine()) {
                            drawRoundRect(
                                color = blueBorder.copy(alpha = if (index == highlightRow.value) 0.42f else 0.07f),
                                size = Size(sizeDp.dp.toPx() - 3.dp.toPx(), legendYdp.toPx() - 7.dp.toPx()),
                                cornerRadius = CornerRadius(4.dp.toPx())
                            )
                            translate(sizeDp.dp.toPx() * 0.04f, sizeDp.dp.toPx() * 0.04f) {
                                with(checkPainter) {
                                    draw(
                                        size = Size(sizeDp.dp.toPx() * 0.35f, sizeDp.dp.toPx() * 0.35f),
                                        colorFilter = ColorFilter.tint(doneGreen)
                                    )
                                }
                            }
                        } else {
                            if (activeCol.value?.contains(index) == true && !hideFinger.value) {
                                drawRoundRect(
                                    color = bgrYellow.copy(
                                        alpha = 1f - animationFinger / (sizeDp * count * 4f).dp.toPx()
                                    ),
                                    size = Size(sizeDp.dp.toPx() - 3.dp.toPx(), legendYdp.toPx() - 7.dp.toPx()),
                                    cornerRadius = CornerRadius(4.dp.toPx())
                                )
                            } else {
                                drawRoundRect(
                                    color = blueBorder.copy(alpha = if (index == highlightRow.value) 0.52f else 0.14f),
                                    size = Size(sizeDp.dp.toPx() - 3.dp.toPx(), legendYdp.toPx() - 7.dp.toPx()),
                                    cornerRadius = CornerRadius(4.dp.toPx())
                                )
                            }
                        }

                        if (activeCol.value?.contains(index) == true) {
                            drawIntoCanvas { canvas ->
                                if (triple.third.n > 0) {
                                    // Column clues share one x, the cell centre sizeDp / 2
                                    // (integer division, 30dp for 60dp cells), and stack upwards
                                    // from a baseline at legendYdp / 1.3, about 58.5dp.
                                    canvas.nativeCanvas.drawText(
                                        triple.third.n.toString(),
                                        (sizeDp / 2).dp.toPx(),
                                        (legendYdp / 1.3f).toPx(),
                                        if (triple.third.done) paintDone else paint
                                    )
                                }
                                if (triple.second.n > 0) {
                                    canvas.nativeCanvas.drawText(
                                        triple.second.n.toString(),
                                        (sizeDp / 2).dp.toPx(),
                                        calcPaddingTopSecond(legendYdp, triple).toPx(),
                                        if (triple.second.done) paintDone else paint
                                    )
                                }
                                if (triple.first.n > 0) {
                                    canvas.nativeCanvas.drawText(
                                        triple.first.n.toString(),
                                        (sizeDp / 2).dp.toPx(),
                                        calcPaddingTopFirst(legendYdp, triple).toPx(),
                                        if (triple.first.ten) paintTen else if (triple.first.done) paintDone else paint
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // animated finger showing the swipe
            if (!hideFinger.value) {
                // The finger starts 1.4 legend widths from the left, about 86.8dp, plus the
                // animated offset, and rides 70% down the grid: 210dp below its top edge for a 5 ×
                // 60dp grid.
                translate(
                    legendXdp.toPx() * 1.4f + animationFinger,
                    (sizeDp * count * 0.7f).dp.toPx() + legendYdp.toPx()
                ) {
                    // Tilted 15° counter-clockwise and drawn one cell in size.
                    rotate(-15f) {
                        with(fingerPainter) {
                            draw(size = Size(sizeDp.dp.toPx(), sizeDp.dp.toPx()))
                        }
                    }
                }
            }

            // bubble with the number of selected cells
            if (countCell.value > 1 &&
                currentX.value < size.width - legendXdp.toPx() + 12.dp.toPx() &&
                currentY.value < size.height - legendYdp.toPx() &&
                currentX.value > 0f &&
                currentY.value > 0f
            ) {
                // The bounds above keep the pointer within the grid, with 12dp of slack on the
                // right, since size.width is the grid plus the legend. The 26 × 32dp bubble is
                // shifted 14dp left to roughly centre it on the pointer. Its y omits legendYdp, so
                // its top sits 76dp above the pointer.
                translate(currentX.value + legendXdp.toPx() - 14.dp.toPx(), currentY.value) {
                    // White fill first, then a 1dp outline in the text colour at 20% alpha on top
                    // of it.
                    drawRoundRect(
                        color = Color.White,
                        size = Size(26.dp.toPx(), 32.dp.toPx()),
                        cornerRadius = CornerRadius(4.dp.toPx())
                    )
                    drawRoundRect(
                        color = color.copy(alpha = 0.2f),
                        size = Size(26.dp.toPx(), 32.dp.toPx()),
                        cornerRadius = CornerRadius(4.dp.toPx()),
                        style = Stroke(1.dp.toPx())
                    )
                    // The count is centred at 13dp, the bubble's middle, with its baseline at 32 /
                    // 1.5, about 21.3dp.
                    drawContext.canvas.nativeCanvas.drawText(
                        countCell.value.toString(),
                        13.dp.toPx(),
                        (32 / 1.5f).dp.toPx(),
                        paintCount
                    )
                }
            }
        }
    )
}

/**
 * Shows a static pair of 48dp tiles on a faint rounded background: a transparent, flat tile
 * holding the close icon, and a raised white one. The shown code has no click handling and no
 * state.
 */
@Composable
fun ButtonsGameTutorial(
    modifier: Modifier = Modifier
) {
    // The background is the text colour at 11% alpha with 3dp corners, and the 6dp padding comes
    // after it, so the tiles sit inside the tinted area.
    Row(
        modifier = modifier
            .background(colorResource(R.color.text_color).copy(0.11f), RoundedCornerShape(3.dp))
            .padding(6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The icon tint is the same text colour at 38% alpha.
        val iconTint = colorResource(R.color.text_color).copy(0.38f)
        Card(
            modifier = modifier.size(48.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color(0x00000000)
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 0.dp
            )
        ) {
            // Offsetting the 24dp icon by 12dp on both axes centres it in the 48dp card.
            Icon(
                painter = painterResource(R.drawable.close_3_2),
                contentDescription = "",
                modifier = Modifier
                    .offset(12.dp, 12.dp)
                    .size(24.dp),
                tint = iconTint,
            )
        }
        Spacer(modifier = modifier.size(8.dp))

        // White card lifted by 4dp elevation, with no content.
        Card(
            modifier = modifier.size(48.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color(0xffffffff)
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 4.dp
            )
        ) {

        }
    }
}

/**
 * Preview with no model, so the board shows the fallback cells, clues, active lines and finger.
 */
@Preview
@Composable
private fun GreetingPreview() {
    ReflexTheme {
        NanogramTableTutorial(model = null)
    }
}

// The clue numbers of a line stand right to left (or bottom to top): third, second, first. An
// empty slot takes no room, so the numbers close up to the line.
private fun clueStep(legend: Dp) = legend / 3.2f

/**
 * For legendXdp 62dp the step is 19.375dp: with third present, second sits at 41.3 − 19.4 ≈ 22dp;
 * with third zero, second takes third's place at 41.3dp.
 */
internal fun calcPaddingLeftSecond(legendXdp: Dp, triple: Triple<Num, Num, Num>): Dp =
    legendXdp / 1.5f - if (triple.third.n > 0) clueStep(legendXdp) else 0.dp

/**
 * Takes one more step only when second is non-zero: for first 3, second 2, third 1 the first
 * number lands at about 2.6dp, and with second zero at about 22dp, next to third.
 */
internal fun calcPaddingLeftFirst(legendXdp: Dp, triple: Triple<Num, Num, Num>): Dp =
    calcPaddingLeftSecond(legendXdp, triple) - if (triple.second.n > 0) clueStep(legendXdp) else 0.dp

/**
 * For legendYdp 76dp the step is 23.75dp: second sits at about 34.7dp below third's 58.5dp
 * baseline, or at 58.5dp when third is zero.
 */
internal fun calcPaddingTopSecond(legendYdp: Dp, triple: Triple<Num, Num, Num>): Dp =
    legendYdp / 1.3f - if (triple.third.n > 0) clueStep(legendYdp) else 0.dp

/**
 * With both other slots filled, first lands at about 11dp, the top of the band; each empty slot
 * moves it 23.75dp lower.
 */
internal fun calcPaddingTopFirst(legendYdp: Dp, triple: Triple<Num, Num, Num>): Dp =
    calcPaddingTopSecond(legendYdp, triple) - if (triple.second.n > 0) clueStep(legendYdp) else 0.dp
