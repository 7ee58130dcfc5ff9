/*
 * Shows the nonogram exercise: the activity picks transparent system bars for the current night
 * mode and sets the Compose content, and Ex23View observes the view model's LiveData to show
 * either a Start button or the board. NanogramTable wraps every model cell in a NanogramRectHelper
 * with its on-screen rectangle. Presses go to NanogramPressHandler, which gets the same remembered
 * state (pointer position, start cell, highlight row and column, edit flag). Taps and drags then
 * act on the cells whose highlight flag is set and pass them to tapCell/tapCellCross or
 * selectArea/selectAreaCross. The model changes the cell objects in place, so every gesture bumps
 * a tick counter that the draw block reads to force a repaint.
 */
package brain.reaction.puzzle.packEx23.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packEx18.ui.theme.aBlue
import brain.reaction.puzzle.packEx18.ui.theme.blueBorder
import brain.reaction.puzzle.packEx18.ui.theme.borderSilver
import brain.reaction.puzzle.packEx18.ui.theme.doneGreen
import brain.reaction.puzzle.packEx18.ui.theme.errorRedLight
import brain.reaction.puzzle.packEx23.models.Ex23ViewModel
import brain.reaction.puzzle.packEx23.models.NanogramCell
import brain.reaction.puzzle.packEx23.models.NanogramRectHelper
import brain.reaction.puzzle.packEx23.models.isDoneLine
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Hosts the nonogram screen; onCreate configures edge-to-edge system bars before the Compose
 * content is set.
 */
class Ex23Activity : ComponentActivity() {

    companion object {
        /**
         * Extra key under which newInstance stores the exercise id.
         */
        const val EX_ID = "EX_ID"

        /**
         * Builds the launch intent; the id goes on to the result screen.
         */
        fun newInstance(ctx: Context, id: Int): Intent{
            val intent = Intent(ctx, Ex23Activity::class.java)
            intent.putExtra(EX_ID, id)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The night mask yields YES, NO or UNDEFINED; any other value, such as
        // UI_MODE_NIGHT_UNDEFINED, reaches error() and throws IllegalStateException inside
        // onCreate.
        val style =
            when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                // The dark style keeps light bar icons over a transparent scrim.
                Configuration.UI_MODE_NIGHT_YES ->
                    SystemBarStyle.dark(
                        scrim = Color.Transparent.toArgb(),
                    )
                // The light style takes a separate dark scrim; both are made transparent so
                // nothing tints the bars.
                Configuration.UI_MODE_NIGHT_NO ->
                    SystemBarStyle.light(
                        scrim = Color.Transparent.toArgb(),
                        darkScrim = Color.Transparent.toArgb(),
                    )
                else -> error("Illegal State, current mode is ${resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}")
            }

        // Both bars get the same style and the content draws behind them; safeDrawingPadding in
        // Ex23View keeps the controls out of the bar areas.
        enableEdgeToEdge(
            statusBarStyle = style,
            navigationBarStyle = style,
        )

        // ReflexTheme over a full-screen Surface that holds Ex23View.
        setContent(content = ComposableSingletonsEx23Activity.themedEx23Screen)
    }
}

@Composable
fun Ex23View() {
    // If the context is not an Activity, the cast yields null and the actions get a null activity.
    Ex23View(activity = LocalContext.current as? Activity, isPreview = false)
}

/**
 * The nonogram screen: title and description, the how-to-play button, Start, then the board with
 * its clues and the fill / cross switch. A null model (preview) draws a blank board.
 */
@Composable
fun Ex23View(activity: Activity?, isPreview: Boolean) {
    // In preview no ViewModel is created, so every observed state below is null and the board
    // draws with defaults.
    val model: Ex23ViewModel? = if (isPreview) null else viewModel()
    val configuration = LocalConfiguration.current
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.primary)
            .safeDrawingPadding()
    ) {
        // The observed states hold null until the LiveData has a value; a null onPlay counts as
        // not started, so Start shows first.
        val onPlay = model?.onPlay?.observeAsState()
        val onFinish = model?.onFinish?.observeAsState()
        val crossOn = model?.crossOn?.observeAsState()
        val view = LocalView.current
        // Keyed on the finish value, so the effect restarts each time onFinish changes; without a
        // model it does nothing.
        LaunchedEffect(onFinish?.value) {
            if (model != null) FinishEffect(view, onFinish, activity, model)(this)
        }
        val (btnClose, txtTitle, txtDesc, buttons, nanogram, modes, btnStart) = createRefs()

        IconButton(
            onClick = { FinishAction(activity)() },
            modifier = Modifier.size(48.dp).constrainAs(btnClose) { TopEndConstraints(this) }
        ) { CloseIcon(Modifier) }
        Text(
            text = stringResource(R.string.exerciseName23),
            modifier = Modifier.constrainAs(txtTitle) { TopStartConstraints(this) },
            color = colorResource(R.color.text_color),
            fontSize = 32.sp,
            fontFamily = FontFamily(Font(R.font.helvetica_neue_black))
        )
        Text(
            text = stringResource(R.string.text_full_ex23),
            modifier = Modifier.constrainAs(txtDesc) { TitleConstraints(txtTitle)(this) },
            color = colorResource(R.color.text_color_light),
            fontSize = 14.sp,
            fontFamily = FontFamily.SansSerif
        )
        TextButton(
            onClick = { HowToPlayAction(activity)() },
            modifier = Modifier.constrainAs(buttons) {
                ButtonsConstraints(onPlay, isPreview, btnClose, txtDesc)(this)
            },
            colors = ButtonDefaults.textButtonColors(contentColor = colorResource(R.color.text_color))
        ) { with(Ex23ButtonContent(Modifier)) { Content() } }

        // Start stays until onPlay becomes true; in preview the board is always drawn instead.
        if (onPlay?.value != true && !isPreview) {
            ElevatedButton(
                onClick = { StartGameAction(model)() },
                modifier = Modifier.height(48.dp).constrainAs(btnStart) { FillWidthConstraints(this) },
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.elevatedButtonColors(
                    containerColor = colorResource(R.color.text_color)
                ),
                content = ComposableSingletonsEx23Activity.startButtonText
            )
        } else {
            // Falls back to 5 when there is no model or no grid size yet, which gives 300 / 5 = 60
            // dp cells.
            val count = model?.countGrid?.observeAsState()?.value ?: 5
            NanogramTable(
                modifier = Modifier.constrainAs(nanogram) { DescConstraints(configuration, txtDesc)(this) },
                count = count,
                model = model
            )
            Row(modifier = Modifier.constrainAs(modes) { NanogramTopConstraints(nanogram)(this) }) {
                // Fill mode (blue square) and cross mode; the chosen one is raised.
                Card(
                    onClick = { model?.crossOn?.value = false },
                    modifier = Modifier.size(48.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.White),
                    elevation = CardDefaults.cardElevation(if (crossOn?.value != true) 4.dp else 0.dp),
                    content = ComposableSingletonsEx23Activity.blueSquare
                )
                Spacer(Modifier.size(8.dp))
                Card(
                    onClick = { model?.crossOn?.value = true },
                    modifier = Modifier.size(48.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.White),
                    elevation = CardDefaults.cardElevation(if (crossOn?.value == true) 4.dp else 0.dp),
                    content = ComposableSingletonsEx23Activity.closeIcon
                )
            }
        }
    }
}

/**
 * The board with the row clues on the left and the column clues on top. A tap fills (or, in cross
 * mode, crosses) one cell; a drag along a row or column does the same for the cells it covers.
 */
@Composable
private fun NanogramTable(modifier: Modifier, count: Int, model: Ex23ViewModel?) {
    // Space kept left of and above the grid for the row and column clues.
    val legendXdp = 62.dp
    val legendYdp = 76.dp
    // Integer division, so the board may be a little under 300 dp: count 7 gives 42 dp cells and a
    // 294 dp grid.
    val sizeDp = 300 / count
    val color = colorResource(R.color.text_color)
    val density = LocalDensity.current
    val cells = model?.cells?.observeAsState()
    val rows = model?.rows?.observeAsState()
    val cols = model?.cols?.observeAsState()
    val error = model?.error?.observeAsState()
    val crossOn = model?.crossOn?.observeAsState()
    // Painters for the cross mark in cells and the tick beside solved clue lines.
    val closePainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_close))
    val checkPainter = rememberVectorPainter(Icons.Default.Check)

    // -1 means no row or column is highlighted; taps and drag ends reset both to -1.
    val highlightRow = remember { mutableStateOf(-1) }
    val highlightCol = remember { mutableStateOf(-1) }
    // The start cell of a drag as (column index, row index), matching the helper's row (x) and col
    // (y) order used in onDrag.
    val startPosition = remember { mutableStateOf(Pair(0, 0)) }
    // Pointer position that drag deltas are added to and then hit-tested against the cell
    // rectangles; its start value comes from the press handler.
    val currentX = remember { mutableStateOf(0f) }
    val currentY = remember { mutableStateOf(0f) }
    // Gate for drags: onDrag ignores movement until the press handler sets this, and onDragEnd
    // clears it.
    val onEdit = remember { mutableStateOf(false) }
    // Redrawn after each move, as the model changes the cells in place.
    val tick = remember { mutableStateOf(0) }

    // helper.row is the column index (x) and helper.col the row index (y), as the model expects.
    val cellsRect = remember(cells?.value) {
        (cells?.value ?: List(count * count) { NanogramCell() }).mapIndexed { index, cell ->
            NanogramRectHelper(
                Rect(
                    Offset(density.run { (sizeDp * (index % count)).dp.toPx() }, density.run { (sizeDp * (index / count)).dp.toPx() }),
                    Size(density.run { sizeDp.dp.toPx() }, density.run { sizeDp.dp.toPx() })
                ),
                cell,
                index % count,
                index / count
            )
        }
    }
    // Rebuilt on every recomposition but given the remembered states, so it shares them with the
    // gesture lambdas below.
    val handler = NanogramPressHandler(
        currentX, legendXdp, currentY, legendYdp, cellsRect,
        highlightRow, highlightCol, startPosition, onEdit, model
    )

    // The canvas covers the grid plus the legend strips; cell rectangles start at 0, and the draw
    // block shifts them by the legend size.
    Canvas(
        modifier = modifier
            .padding(top = 8.dp)
            .size((sizeDp * count).dp + legendXdp, (sizeDp * count).dp + legendYdp)
            .pointerInput(cellsRect) {
                // Both gesture detectors restart when cellsRect changes, so they never hold
                // helpers for an older cell list.
                detectTapGestures(
                    onPress = { offset -> handler.onPress(this, offset) },
                    onTap = {
                        cellsRect.firstOrNull { it.nanogramCell.highlight }?.let {
                            // Only the first highlighted cell counts for a tap; with none
                            // highlighted nothing reaches the model, but highlights are still
                            // cleared and the board redrawn.
                            if (crossOn?.value == true) model?.tapCellCross(it) else model?.tapCell(it)
                        }
                        cellsRect.forEach { it.nanogramCell.highlight = false }
                        highlightRow.value = -1
                        highlightCol.value = -1
                        tick.value++
                    }
                )
            }
            .pointerInput(cellsRect) {
                // Total movement of this drag, reset on each drag start; the larger axis decides
                // whether a row or a column is selected.
                var dragX = 0f
                var dragY = 0f
                // Drag end sends all highlighted cells at once. Each move first clears all
                // highlights, so only the current straight line stays selected.
                detectDragGestures(
                    onDragStart = {
                        dragX = 0f
                        dragY = 0f
                    },
                    onDragEnd = {
                        val selected = cellsRect.filter { it.nanogramCell.highlight }
                        if (crossOn?.value == true) model?.selectAreaCross(selected) else model?.selectArea(selected)
                        cellsRect.forEach { it.nanogramCell.highlight = false }
                        highlightRow.value = -1
                        highlightCol.value = -1
                        onEdit.value = false
                        tick.value++
                    },
                    onDrag = { change, dragAmount ->
                        change.consume()
                        if (!onEdit.value) return@detectDragGestures
                        currentX.value += dragAmount.x
                        currentY.value += dragAmount.y
                        dragX += dragAmount.x
                        dragY += dragAmount.y
                        val helper = cellsRect.firstOrNull { it.rect.contains(Offset(currentX.value, currentY.value)) }
                            ?: return@detectDragGestures
                        cellsRect.forEach { it.nanogramCell.highlight = false }
                        // The line follows the main direction of the drag from the start cell.
                        val (line, diff) = if (abs(dragX) > abs(dragY))
                            cellsRect.filter { it.col == startPosition.value.second } to helper.row - startPosition.value.first
                        else
                            cellsRect.filter { it.row == startPosition.value.first } to helper.col - startPosition.value.second
                        for (step in min(0, diff)..max(0, diff)) {
                            // Highlights the cells between the start cell and the cell under the
                            // pointer. Example: start (2, 1), mostly horizontal drag, pointer over
                            // x = 4 gives diff 2, steps 0..2 and cells x = 2, 3, 4 in row 1;
                            // dragging back to x = 0 gives steps -2..0 and cells 0, 1, 2.
                            line.firstOrNull {
                                if (abs(dragX) > abs(dragY)) it.row == startPosition.value.first + step
                                else it.col == startPosition.value.second + step
                            }?.nanogramCell?.highlight = true
                        }
                        tick.value++
                    }
                )
            },
        onDraw = {
            tick.value
            val cell = sizeDp.dp.toPx()
            val paint = Paint().apply {
                // Clue text is centered on its x position and sized at a quarter of the row legend
                // width (62 / 4 = 15.5 dp).
                textAlign = Paint.Align.CENTER
                textSize = (legendXdp / 4f).toPx()
                this.color = color.toArgb()
                typeface = Typeface.DEFAULT
            }
            val paintDone = Paint(paint).apply { this.color = color.copy(alpha = 0.42f).toArgb() }

            translate(legendXdp.toPx(), legendYdp.toPx()) {
                // Thick outline around the whole grid, drawn in the grid's own coordinates after
                // the legend shift.
                drawRect(color, size = Size(cell * count, cell * count), style = Stroke(2.dp.toPx()))
                cellsRect.forEach { h ->
                    translate(h.rect.left, h.rect.top) {
                        // Only one fill per cell: the error cell's red wins over a filled cell's
                        // blue, which wins over the drag highlight.
                        when {
                            // The error pair is compared in (x, y) order, the same as the helper's
                            // row and col.
                            error?.value == Pair(h.row, h.col) -> drawRect(errorRedLight, size = Size(cell, cell))
                            h.nanogramCell.status == 1 -> drawRect(aBlue, size = Size(cell, cell))
                            h.nanogramCell.highlight -> drawRect(blueBorder.copy(alpha = 0.52f), size = Size(cell, cell))
                        }
                        // Status 2 cells get a cross at 70 % of the cell size; the 15 % shift on
                        // each side centers it.
                        if (h.nanogramCell.status == 2) {
                            translate(cell * 0.15f, cell * 0.15f) {
                                with(closePainter) { draw(Size(cell * 0.7f, cell * 0.7f), colorFilter = ColorFilter.tint(aBlue)) }
                            }
                        }
                        // Thin silver grid line drawn last, so every cell keeps its border
                        // whatever its fill.
                        drawRect(borderSilver, size = Size(cell, cell), style = Stroke(0.5.dp.toPx()))
                    }
                }
            }
            // clues of the rows, on the left, and of the columns, on top; a solved line is ticked
            rows?.value?.forEachIndexed { index, triple ->
                translate(top = legendYdp.toPx() + cell * index) {
                    // Solved rows get a small green tick at the left edge of their clue strip.
                    if (triple.isDoneLine()) {
                        with(checkPainter) { draw(Size(cell * 0.35f, cell * 0.35f), colorFilter = ColorFilter.tint(doneGreen)) }
                    }
                    // Up to three clue numbers per row, each at its own x offset; zeros are
                    // skipped, the third sits at 62 / 1.5 ≈ 41.3 dp, and numbers marked done use
                    // the 42 % alpha paint.
                    drawIntoCanvas { canvas ->
                        listOf(
                            triple.first to calcPaddingLeftFirst(legendXdp, triple),
                            triple.second to calcPaddingLeftSecond(legendXdp, triple),
                            triple.third to legendXdp / 1.5f
                        ).filter { it.first.n > 0 }.forEach { (num, x) ->
                            canvas.nativeCanvas.drawText(num.n.toString(), x.toPx(), cell / 1.7f, if (num.done) paintDone else paint)
                        }
                    }
                }
            }
            cols?.value?.forEachIndexed { index, triple ->
                translate(left = legendXdp.toPx() + cell * index) {
                    // Solved columns get the tick at the top of their clue strip.
                    if (triple.isDoneLine()) {
                        with(checkPainter) { draw(Size(cell * 0.35f, cell * 0.35f), colorFilter = ColorFilter.tint(doneGreen)) }
                    }
                    // Column clues stack vertically at offsets from the top legend height; the
                    // third sits at 76 / 1.3 ≈ 58.5 dp and is centered across the column.
                    drawIntoCanvas { canvas ->
                        listOf(
                            triple.first to calcPaddingTopFirst(legendYdp, triple),
                            triple.second to calcPaddingTopSecond(legendYdp, triple),
                            triple.third to legendYdp / 1.3f
                        ).filter { it.first.n > 0 }.forEach { (num, y) ->
                            canvas.nativeCanvas.drawText(num.n.toString(), cell / 2, y.toPx(), if (num.done) paintDone else paint)
                        }
                    }
                }
            }
        }
    )
}
