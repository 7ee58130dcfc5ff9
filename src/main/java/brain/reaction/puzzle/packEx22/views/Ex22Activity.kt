/*
 * Shows a 9×9 number-grid exercise built with Compose. The activity sets transparent system bars
 * for the current night mode and hosts Ex22View, which gets an Ex22ViewModel and observes its
 * onPlay, sudokuList, onFinish and buttons LiveData. Until onPlay is true, a start button is
 * shown; after that, a canvas table, a number pad (a row in portrait, a 3×3 block in landscape)
 * and a hint button appear. Taps on the canvas resolve to cells through rectangles recorded during
 * the last draw. The editing and editBorderTarget states are shared by the table and the pad, and
 * they drive the selected cell's border pulse after an accepted edit. Changes to onFinish trigger
 * haptic feedback together with either a snackbar or a TempResult.
 */
package brain.reaction.puzzle.packEx22.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.view.HapticFeedbackConstants
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packEx18.ui.theme.ReflexTheme
import brain.reaction.puzzle.packEx18.ui.theme.blueBorder
import brain.reaction.puzzle.packEx18.ui.theme.orange
import brain.reaction.puzzle.packEx18.ui.theme.silver
import brain.reaction.puzzle.packEx22.models.Ex22ViewModel
import brain.reaction.puzzle.packEx22.models.SudokuCell
import com.google.android.material.snackbar.Snackbar

/**
 * Its whole UI is Ex22View inside ReflexTheme and a full-size Surface, and onCreate itself reads
 * no intent extras.
 */
class Ex22Activity : FragmentActivity() {

    companion object {
        /**
         * The extra key that newInstance uses to store the exercise id.
         */
        const val EX_ID = "EX_ID"
        /**
         * Builds the Intent only; the caller must start it. The id goes under EX_ID.
         */
        fun newInstance(ctx: Context, id: Int) = Intent(ctx, Ex22Activity::class.java).apply {
            putExtra(EX_ID, id)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The night-mask bits choose the bar style. NIGHT_NO gives light bars and NIGHT_YES gives
        // dark bars, both with transparent scrims; any other value, such as
        // UI_MODE_NIGHT_UNDEFINED, reaches error() and throws IllegalStateException from onCreate.
        val style = when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            // SystemBarStyle.light takes both a scrim and a dark scrim, and both are transparent
            // here so the background shows through.
            Configuration.UI_MODE_NIGHT_NO -> SystemBarStyle.light(Color.Transparent.toArgb(), Color.Transparent.toArgb())
            Configuration.UI_MODE_NIGHT_YES -> SystemBarStyle.dark(Color.Transparent.toArgb())
            else -> error("Illegal State, current mode is ${(resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)}")
        }
        // The same style goes to both bars. With edge-to-edge, content draws under the bars, which
        // is why Ex22View applies safeDrawingPadding.
        enableEdgeToEdge(statusBarStyle = style, navigationBarStyle = style)
        setContent {
            ReflexTheme {
                Surface(modifier = Modifier
                    .fillMaxSize(), color = MaterialTheme.colorScheme.background) {
                    // The no-argument overload gets the view model itself.
                    Ex22View()
                }
            }
        }
    }

}

/**
 * Shows a short snackbar anchored on the content view, falling back to the window's decor view
 * when no view with that id is found.
 */
internal fun Activity.showSnackBarError(text: String) {
    Snackbar.make(findViewById<android.view.View>(android.R.id.content) ?: window.decorView, text, Snackbar.LENGTH_SHORT).show()
}

/**
 * The ripple for the hint button: silver at 0.3 alpha in every interaction state.
 */
@OptIn(ExperimentalMaterial3Api::class)
private val myRippleConfigurationSilver = RippleConfiguration(
    color = silver,
    rippleAlpha = RippleAlpha(0.3f, 0.3f, 0.3f, 0.3f)
)

/**
 * The ripple for the number pad buttons: blueBorder at the same 0.3 alpha.
 */
@OptIn(ExperimentalMaterial3Api::class)
private val myRippleConfigurationBlueBorder = RippleConfiguration(
    color = blueBorder,
    rippleAlpha = RippleAlpha(0.3f, 0.3f, 0.3f, 0.3f)
)

/**
 * Gets the view model through viewModel(), which scopes it to the nearest ViewModelStoreOwner, so
 * the same instance is returned across recompositions.
 */
@Composable
fun Ex22View() {
    val model: Ex22ViewModel = viewModel()

    Ex22View(
        model = model
    )
}

/**
 * Every model access is null-safe, so a null model renders the layout with no data. previewLevel
 * true skips the start button and draws the board at once.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Ex22View(
    modifier: Modifier = Modifier,
    model: Ex22ViewModel?,
    previewLevel: Boolean = false
) {
    // Null when the context is not an Activity. Back, result handling and the snackbar then do
    // nothing.
    val activity = (LocalContext.current as? Activity)
    val configuration = LocalConfiguration.current
    // The screen size in dp picks the table cell size and the portrait button width further down.
    val screenHeight = configuration.screenHeightDp.dp
    val screenWidth = configuration.screenWidthDp.dp

    ConstraintLayout(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.primary)
            .safeDrawingPadding()
    ) {
        // With a null model these State holders are null, so every later ?.value read yields null.
        val onPlay = model?.onPlay?.observeAsState()
        val sudokuList = model?.sudokuList?.observeAsState()

        val view = LocalView.current
        // The effect below is keyed on the observed value. It reruns only when the value differs
        // from the previous one, so posting the same value twice in a row does not repeat the
        // feedback.
        val endGame = model?.onFinish?.observeAsState()
        LaunchedEffect(endGame?.value) {
            // Null means no finish has been posted yet, so nothing is shown.
            if (endGame?.value == null) return@LaunchedEffect
            // Runs only with an activity. With no activity, neither the false nor the true outcome
            // produces feedback.
            activity?.resources?.let { res ->
                if (endGame.value == false) {
                    // false: a reject haptic, then a short snackbar with the not_correct_ex22
                    // text.
                    view.performHapticFeedback(HapticFeedbackConstants.REJECT)
                    activity.showSnackBarError(res.getString(R.string.not_correct_ex22))
                } else {
                    // true: a confirm haptic, then a TempResult built with the model as onEndLevel
                    // and shown with the model's addResult and the activity's fragment manager.
                    view.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
                    // This needs a FragmentActivity. Any other activity leaves the let block and
                    // no result is shown.
                    val fragmentManager =
                        (activity as? FragmentActivity)?.supportFragmentManager ?: return@let
                    TempResult(
                        onEndLevel = model
                    ).also { tempResult ->
                        model?.addResult.also { ex ->
                            tempResult.show(
                                ex = ex,
                                fragmentManager = fragmentManager
                            )
                        }
                    }
                }
            }
        }

        // Seven references are destructured from createRefs, one for each constrained element
        // below; container is the hint row.
        val (back, head, descr, startBtn, table, numContainer, container) = createRefs()

        // Finishes the hosting activity; there is no confirmation or result.
        IconButton(
            onClick = {
                activity?.finish()
            },
            modifier = modifier
                .size(48.dp)
                .constrainAs(back) {
                    // Pinned 4dp from the top-left corner.
                    top.linkTo(parent.top, 4.dp)
                    start.linkTo(parent.start, 4.dp)
                },
            content = {
                Icon(
                    modifier = modifier.size(22.dp),
                    painter = painterResource(id = R.drawable.ic_back),
                    contentDescription = "back",
                    tint = colorResource(
                        id = R.color.text_color
                    )
                )
            })

        // The title is centred at the top and kept to one line with an ellipsis.
        Text(
            text = stringResource(id = R.string.exerciseName22),
            modifier = modifier.constrainAs(head) {
                top.linkTo(parent.top, 8.dp)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            color = colorResource(id = R.color.text_color),
            fontSize = 32.sp,
            fontFamily = FontFamily(Font(R.font.helvetica_neue_black)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // The description sits 8dp under the title, and the table is anchored below it.
        Text(
            text = stringResource(id = R.string.text_full_ex22),
            modifier = modifier.constrainAs(descr) {
                top.linkTo(head.bottom, 8.dp)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            color = colorResource(id = R.color.text_color_light),
            fontSize = 14.sp,
            fontFamily = FontFamily.SansSerif
        )

        // The start button shows while onPlay is null or false. previewLevel forces the board
        // branch even when no game is playing.
        if (onPlay?.value != true && !previewLevel) {
            // Ex22StartGameAction, built with the model, is passed directly as the click handler.
            ElevatedButton(
                onClick = Ex22StartGameAction(model),
                modifier = modifier
                    .height(48.dp)
                    .constrainAs(startBtn) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom, 24.dp)
                    },
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.elevatedButtonColors(
                    containerColor = colorResource(id = R.color.text_color)
                ),
                content = {
                    Text(
                        text = stringResource(id = R.string.start),
                        color = Color.White,
                        fontSize = 21.sp,
                        textAlign = TextAlign.Center,
                        fontFamily = FontFamily(
                            Font(R.font.helvetica_neue_black)
                        )
                    )
                }
            )
        } else {

            // Shared between the table and the pad. A successful editNum sets it to 7dp, and
            // SudokuTable animates toward it and sets it back to 0.5dp when the animation
            // finishes.
            val editBorderTarget = remember {
                mutableStateOf(0.5.dp)
            }
            // true normally. An accepted edit sets it to false, and it becomes true again only
            // when the edit border has animated back to 0.5dp, during which the selected cell uses
            // the edit border.
            val editing = remember {
                mutableStateOf(true)
            }

            // In landscape only start is linked, so the table hugs the left edge and leaves room
            // for the pad on its right.
            val tableModifier = modifier.constrainAs(table) {
                top.linkTo(descr.bottom, 30.dp)
                start.linkTo(parent.start)
                if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    end.linkTo(parent.end)
                }
            }

            // The cell size is 26 when half the screen height plus 30dp is below 351dp, that is,
            // below 642dp of height. For example, 640dp gives 350dp and a 234dp table; 700dp gives
            // 380dp and cell size 39, a 351dp table.
            SudokuTable(
                modifier = tableModifier,
                cells = sudokuList,
                cellSize = if (screenHeight / 2 + 30.dp < 351.dp) 26 else 39,
                model = model,
                editBorderTarget = editBorderTarget,
                editing = editing
            )

            // Portrait stacks the pad under the table; landscape puts a 3×3 pad beside it.
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {

                val numbersModifier = modifier.constrainAs(numContainer) {
                    top.linkTo(table.bottom, 30.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }

                // The width is 34 when the screen is at least 378dp wide, which matches the pad's
                // 34 × 9 + 72 = 378dp container. Otherwise it is 26, giving a 306dp container.
                ButtonNumbers(
                    modifier = numbersModifier,
                    model = model,
                    buttonWidth = if (screenWidth >= 378.dp) 34 else 26,
                    editBorderTarget = editBorderTarget,
                    editing = editing
                )
            } else {
                val numbersModifier = modifier.constrainAs(numContainer) {
                    // The same top anchor as the table, so the landscape pad's top lines up with
                    // the table's top.
                    top.linkTo(descr.bottom, 30.dp)
                    start.linkTo(table.end, 24.dp)
                    end.linkTo(parent.end)
                }

                ButtonNumbersLandscape(
                    modifier = numbersModifier,
                    model = model,
                    editBorderTarget = editBorderTarget,
                    editing = editing
                )
            }

            // The hint row goes under the pad in portrait and under the table in landscape,
            // because in landscape the pad is beside the table.
            val hintRowModifier = modifier.constrainAs(container) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    top.linkTo(numContainer.bottom, 24.dp)
                } else {
                    top.linkTo(table.bottom, 24.dp)
                }
            }

            Row(
                modifier = hintRowModifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                CompositionLocalProvider(LocalRippleConfiguration provides myRippleConfigurationSilver) {
                    // The hint button uses the silver ripple supplied above, not the blue one the
                    // pad uses.
                    ElevatedButton(
                        onClick = {
                            val fewerOne = model?.fewerOne
                            if (fewerOne != null) {
                                // Only fewerOne == true calls showResult. false calls
                                // checkSolution, and so does null, which is only possible when the
                                // model is null, so then both calls are no-ops.
                                if (fewerOne) {
                                    model?.showResult()
                                } else {
                                    model?.checkSolution()
                                }
                            } else {
                                model?.checkSolution()
                            }
                        },
                        modifier = modifier
                            .width(120.dp)
                            .height(48.dp),
                        shape = RoundedCornerShape(4.dp),
                        colors = ButtonDefaults.elevatedButtonColors(
                            containerColor = colorResource(id = R.color.text_color)
                        ),
                        content = {
                            Text(
                                text = stringResource(id = R.string.hint),
                                modifier = modifier,
                                color = Color.White,
                                fontSize = 21.sp,
                                textAlign = TextAlign.Center,
                                fontFamily = FontFamily(
                                    Font(R.font.helvetica_neue_black)
                                )
                            )
                        }
                    )
                }
            }
        }
    }
}

/**
 * Draws the grid on one Canvas and records each cell's rectangle while drawing, so taps can be
 * mapped back to SudokuCell objects and passed to model.selectCell.
 */
@Suppress("SameParameterValue")
@Composable
private fun SudokuTable(
    modifier: Modifier = Modifier,
    cells: State<List<SudokuCell>?>?,
    cellSize: Int = 39,
    lineColor: Color = colorResource(id = R.color.text_color),
    gridSize: Int = 9,
    model: Ex22ViewModel?,
    editBorderTarget: MutableState<Dp>,
    editing: MutableState<Boolean>
) {
    // A tap sets this to 6dp. The outward tween runs, and then finishedListener sets it back to
    // 0.5dp, so each tap produces one border pulse.
    val selectBorderTarget = remember {
        mutableStateOf(0.5.dp)
    }
    // The spec follows the current target: a 6dp target uses an 86 ms tween, and the return to
    // 0.5dp uses a high-bouncy spring.
    val animateSelectSpecs: AnimationSpec<Dp> =
        if (selectBorderTarget.value == 0.5.dp) spring(
            dampingRatio = Spring.DampingRatioHighBouncy,
            stiffness = Spring.StiffnessMedium
        ) else tween(durationMillis = 86)
    // finishedListener runs after each leg. After the return leg the target is already 0.5dp, so
    // setting it again changes nothing and the pulse stops.
    val animateSelect = animateDpAsState(
        targetValue = selectBorderTarget.value,
        animationSpec = animateSelectSpecs,
        label = "animateSelect",
        finishedListener = {
            selectBorderTarget.value = 0.5.dp
        }
    )
    // The same outward-then-spring pattern for the edit border, with a 128 ms tween toward the 7dp
    // the pad sets.
    val animateEditSpecs: AnimationSpec<Dp> =
        if (editBorderTarget.value == 0.5.dp) spring(
            dampingRatio = Spring.DampingRatioHighBouncy,
            stiffness = Spring.StiffnessMedium
        ) else tween(durationMillis = 128)
    // After the outward leg the target is 7dp, so editing stays false and the target drops to
    // 0.5dp, starting the spring back. After that leg finishes, the check below passes and editing
    // turns true.
    val animateEdit = animateDpAsState(
        targetValue = editBorderTarget.value,
        animationSpec = animateEditSpecs,
        label = "animateEdit",
        finishedListener = {
            if (editBorderTarget.value == 0.5.dp) {
                // Setting editing back to true hands the selected cell's border back to
                // animateSelect.
                editing.value = true
            }
            editBorderTarget.value = 0.5.dp
        }
    )

    // Cell bounds collected while drawing, used to resolve taps to cells
    val cellsRect = remember { arrayListOf<Pair<Rect, SudokuCell>>() }
    // The canvas is cellSize × gridSize dp square: 351dp for 39 and 234dp for 26. The 2dp border
    // is the outer frame.
    Canvas(
        modifier = modifier
            .size((cellSize * gridSize).dp)
            .border(2.dp, lineColor)
            .pointerInput(Unit) {
                // Rect.contains includes a rectangle's left and top edges but not its right and
                // bottom, so a tap on a shared edge resolves to exactly one cell. The first match
                // selects the cell and starts the pulse, and taps outside every rectangle do
                // nothing.
                detectTapGestures { offset: Offset ->
                    cellsRect.forEach {
                        if (it.first.contains(offset)) {
                            model?.selectCell(it.second)
                            selectBorderTarget.value = 6.dp
                            return@detectTapGestures
                        }
                    }
                }
            }) {
        // The canvas size in px, used to run the box lines across the full table.
        val width = size.width
        val height = size.height

        // The horizontal box lines sit at 3 and 6 cells, for example 117dp and 234dp at cell size
        // 39. They are placed from cellSize alone, whatever gridSize is.
        val y3 = (cellSize * 3).dp
        val y6 = (cellSize * 6).dp
        drawLine(
            color = lineColor,
            start = Offset(
                x = 0.dp.toPx(),
                y = y3.toPx()
            ),
            end = Offset(
                x = width,
                y = y3.toPx()
            ),
            strokeWidth = 2.dp.toPx()
        )
        drawLine(
            color = lineColor,
            start = Offset(
                x = 0.dp.toPx(),
                y = y6.toPx()
            ),
            end = Offset(
                x = width,
                y = y6.toPx()
            ),
            strokeWidth = 2.dp.toPx()
        )
        // The vertical box lines use the same 3- and 6-cell positions, drawn top to bottom at 2dp
        // width.
        val x6 = (cellSize * 6).dp
        val x3 = (cellSize * 3).dp
        drawLine(
            color = lineColor,
            start = Offset(
                x = x6.toPx(),
                y = 0.dp.toPx()
            ),
            end = Offset(
                x = x6.toPx(),
                y = height
            ),
            strokeWidth = 2.dp.toPx()
        )
        drawLine(
            color = lineColor,
            start = Offset(
                x = x3.toPx(),
                y = 0.dp.toPx()
            ),
            end = Offset(
                x = x3.toPx(),
                y = height
            ),
            strokeWidth = 2.dp.toPx()
        )

        // The digit text size is cellSize / 1.3 sp: about 30sp for 39 and 20sp for 26. The four
        // paints differ only in colour and are rebuilt on each draw.
        val size = (cellSize / 1.3).sp
        val paint = Paint().apply {
            this.textAlign = Paint.Align.CENTER
            this.textSize = size.toPx()
            this.color = lineColor.toArgb()
            this.typeface = Typeface.DEFAULT
        }
        val paintBlue = Paint().apply {
            this.textAlign = Paint.Align.CENTER
            this.textSize = (cellSize / 1.3).sp.toPx()
            this.color = Color.Blue.toArgb()
            this.typeface = Typeface.DEFAULT
        }
        val paintRed = Paint().apply {
            this.textAlign = Paint.Align.CENTER
            this.textSize = (cellSize / 1.3).sp.toPx()
            this.color = Color.Red.toArgb()
            this.typeface = Typeface.DEFAULT
        }
        val paintOrange = Paint().apply {
            this.textAlign = Paint.Align.CENTER
            this.textSize = (cellSize / 1.3).sp.toPx()
            this.color = orange.toArgb()
            this.typeface = Typeface.DEFAULT
        }

        // With no data, 81 default cells are drawn. They have num 0, so only the empty grid
        // appears.
        val list = cells?.value ?: List(gridSize * gridSize) { SudokuCell() }
        // The list is cleared and refilled on every draw, so the tap handler always matches the
        // cells and sizes drawn last.
        cellsRect.clear()
        list.forEachIndexed { index, sudokuCell ->

            val x = index % gridSize
            val y = index / gridSize
            val xOffset = (x * cellSize).toFloat().dp.toPx()
            val yOffset = (y * cellSize).toFloat().dp.toPx()
            cellsRect.add(
                Pair(
                    Rect(
                        offset = Offset(xOffset, yOffset),
                        size = Size(
                            cellSize.toFloat().dp.toPx(),
                            cellSize.toFloat().dp.toPx()
                        )
                    ), sudokuCell
                )
            )
            // Translating the origin to the cell's corner lets every drawRect below start at zero.
            translate(left = xOffset, top = yOffset) {
                // For a highlighted cell, the fill priority is: selected gets blue at 0.64 alpha,
                // then numberMatching gets red at 0.2, otherwise blue at 0.14.
                if (sudokuCell.highlighting) {
                    when {
                        sudokuCell.isSelect -> {
                            drawRect(
                                color = blueBorder.copy(alpha = 0.64f),
                                size = Size(
                                    cellSize.toFloat().dp.toPx(),
                                    cellSize.toFloat().dp.toPx()
                                )
                            )
                        }

                        sudokuCell.numberMatching -> {
                            drawRect(
                                color = Color.Red.copy(alpha = 0.2f),
                                size = Size(
                                    cellSize.toFloat().dp.toPx(),
                                    cellSize.toFloat().dp.toPx()
                                )
                            )
                        }

                        else -> {
                            drawRect(
                                color = blueBorder.copy(alpha = 0.14f),
                                size = Size(
                                    cellSize.toFloat().dp.toPx(),
                                    cellSize.toFloat().dp.toPx()
                                )
                            )
                        }
                    }

                    // Only a selected or matching cell with a digit gets an animated border; every
                    // other highlighted cell gets a fixed 0.5dp outline.
                    if ((sudokuCell.isSelect || sudokuCell.numberMatching) && sudokuCell.num != 0) {
                        // While an accepted edit is pulsing, the selected cell's border follows
                        // animateEdit; otherwise it follows the tap pulse.
                        if (!editing.value && sudokuCell.isSelect) {
                            drawRect(
                                color = lineColor.copy(alpha = 0.2f),
                                size = Size(
                                    cellSize.toFloat().dp.toPx(),
                                    cellSize.toFloat().dp.toPx()
                                ),
                                style = Stroke(animateEdit.value.toPx())
                            )
                        } else {
                            drawRect(
                                color = lineColor.copy(alpha = 0.2f),
                                size = Size(
                                    cellSize.toFloat().dp.toPx(),
                                    cellSize.toFloat().dp.toPx()
                                ),
                                style = Stroke(animateSelect.value.toPx())
                            )
                        }
                    } else {
                        drawRect(
                            color = lineColor.copy(alpha = 0.2f),
                            size = Size(
                                cellSize.toFloat().dp.toPx(),
                                cellSize.toFloat().dp.toPx()
                            ),
                            style = Stroke(0.5.dp.toPx())
                        )
                    }
                } else {
                    // A non-highlighted numberMatching cell gets the strong blue fill plus the
                    // tap-pulse border, with no check on num.
                    if (sudokuCell.numberMatching) {
                        drawRect(
                            color = blueBorder.copy(alpha = 0.64f),
                            size = Size(
                                cellSize.toFloat().dp.toPx(),
                                cellSize.toFloat().dp.toPx()
                            )
                        )
                        drawRect(
                            color = lineColor.copy(alpha = 0.2f),
                            size = Size(
                                cellSize.toFloat().dp.toPx(),
                                cellSize.toFloat().dp.toPx()
                            ),
                            style = Stroke(animateSelect.value.toPx())
                        )
                    } else {
                        drawRect(
                            color = lineColor.copy(alpha = 0.2f),
                            size = Size(
                                cellSize.toFloat().dp.toPx(),
                                cellSize.toFloat().dp.toPx()
                            ),
                            style = Stroke(0.5.dp.toPx())
                        )
                    }
                }

                // The text is centred horizontally at cellSize / 2 using integer division (39
                // gives 19dp). The baseline is at cellSize / 1.25, which is 31.2dp for 39.
                if (sudokuCell.num != 0) {
                    val text = sudokuCell.num.toString()
                    val xNumber = (cellSize / 2).dp.toPx()
                    val yNumber = (cellSize / 1.25).dp.toPx()
                    drawIntoCanvas {
                        // Locked digits use lineColor. Unlocked digits are coloured by error: 0
                        // blue, 1 red, 2 orange; any other error value draws no digit.
                        if (sudokuCell.lock) it.nativeCanvas.drawText(
                            text,
                            xNumber,
                            yNumber,
                            paint
                        )
                        else when (sudokuCell.error) {
                            0 -> it.nativeCanvas.drawText(
                                text,
                                xNumber,
                                yNumber,
                                paintBlue
                            )

                            1 -> it.nativeCanvas.drawText(
                                text,
                                xNumber,
                                yNumber,
                                paintRed
                            )

                            2 -> it.nativeCanvas.drawText(
                                text,
                                xNumber,
                                yNumber,
                                paintOrange
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * A row of nine digit buttons. Entry index of the buttons list is the count shown under digit
 * index + 1, and a missing entry or a null list counts as 1. A count of 0 or less hides that
 * button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ButtonNumbers(
    modifier: Modifier = Modifier,
    buttonWidth: Int = 34,
    model: Ex22ViewModel?,
    editBorderTarget: MutableState<Dp>,
    editing: MutableState<Boolean>
) {
    // The 72dp is eight 8dp gaps plus slack. With buttonWidth = 34 the ninth button sits at
    // 8 × 8 + 34 × 8 = 336dp and ends at 370dp, inside 378dp.
    val containerCel = modifier
        .width((buttonWidth * 9 + 72).dp)
        .padding(start = 4.dp)

    // Buttons are placed by offset inside a Box, not in a Row, so a hidden button leaves its slot
    // empty and the others do not shift.
    Box(
        modifier = containerCel,
        contentAlignment = Alignment.TopStart
    ) {
        val buttons = model?.buttons?.observeAsState()

        (1..9).forEachIndexed { index, it ->
            val buttonValue = buttons?.value?.getOrNull(index) ?: 1
            // Hidden buttons are skipped entirely, so they cannot be pressed.
            if (buttonValue > 0) {
                // The blue ripple for the digit buttons.
                CompositionLocalProvider(LocalRippleConfiguration provides myRippleConfigurationBlueBorder) {
                    ElevatedButton(
                        onClick = {
                            if (model?.editNum(it) == true) {
                                // The border pulse runs only when editNum returns true. A rejected
                                // digit or a null model leaves editing and the border unchanged.
                                editing.value = false
                                editBorderTarget.value = 7.dp
                            }
                        },
                        modifier = modifier
                            .offset(x = (8 * index + buttonWidth * index).dp)
                            .height(56.dp)
                            .width(buttonWidth.dp),
                        shape = RoundedCornerShape(4.dp),
                        colors = ButtonDefaults.elevatedButtonColors(
                            containerColor = Color.White
                        ),
                        elevation = ButtonDefaults.elevatedButtonElevation(
                            defaultElevation = 7.dp,
                            pressedElevation = 2.dp
                        ),
                        contentPadding = PaddingValues(0.dp),
                        content = {
                            Column(
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // The upper text is the digit that is passed to editNum.
                                Text(
                                    text = it.toString(),
                                    color = blueBorder,
                                    fontSize = 21.sp,
                                    fontFamily = FontFamily(
                                        Font(
                                            R.font.helvetica_neue_black
                                        )
                                    )
                                )
                                // A 2dp gap between the digit and its count.
                                Spacer(modifier = modifier.size(2.dp))
                                Text(
                                    text = buttonValue.toString(),
                                    color = colorResource(
                                        id = R.color.text_color_light_mono
                                    ),
                                    fontSize = 11.sp
                                )
                            }
                        })
                }
            }
        }
    }
}

/**
 * The landscape pad places the same nine buttons in a 3×3 grid: index / 3 gives the row and index
 * % 3 the column.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ButtonNumbersLandscape(
    modifier: Modifier = Modifier,
    model: Ex22ViewModel?,
    editBorderTarget: MutableState<Dp>,
    editing: MutableState<Boolean>
) {
    // 52dp square buttons with 8dp gaps.
    val buttonSize = 52

    // The container is 52 × 3 + 24 = 180dp square. The last button ends at 2 × 60 + 52 = 172dp,
    // inside the 176dp left after the 4dp start padding.
    val containerCel = modifier
        .size((buttonSize * 3 + 8 * 3).dp)
        .padding(start = 4.dp)

    Box(
        modifier = containerCel,
        contentAlignment = Alignment.TopStart
    ) {

        val buttons = model?.buttons?.observeAsState()
        (1..9).forEachIndexed { index, it ->
            val row = index / 3
            // Digit 5 is index 4, so it is at row 1, column 1, offset (60dp, 60dp).
            val col = index % 3
            // The same default as the portrait pad: a missing entry counts as 1, so the button
            // stays visible.
            val buttonValue = buttons?.value?.getOrNull(index) ?: 1
            if (buttonValue > 0) {
                CompositionLocalProvider(LocalRippleConfiguration provides myRippleConfigurationBlueBorder) {
                    ElevatedButton(
                        onClick = {
                            if (model?.editNum(it) == true) {
                                // The same acceptance rule as the portrait pad: only a true
                                // editNum starts the edit pulse.
                                editing.value = false
                                editBorderTarget.value = 7.dp
                            }
                        },
                        modifier = modifier
                            .offset(x = (8 * col + buttonSize * col).dp, y = (8 * row + buttonSize * row).dp)
                            .size(buttonSize.dp),
                        shape = RoundedCornerShape(4.dp),
                        colors = ButtonDefaults.elevatedButtonColors(
                            containerColor = Color.White
                        ),
                        elevation = ButtonDefaults.elevatedButtonElevation(
                            defaultElevation = 7.dp,
                            pressedElevation = 2.dp
                        ),
                        contentPadding = PaddingValues(0.dp),
                        content = {
                            Column(
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Text(
                                    text = it.toString(),
                                    color = blueBorder,
                                    fontSize = 21.sp,
                                    fontFamily = FontFamily(
                                        Font(R.font.helvetica_neue_black)
                                    )
                                )

                                // Unlike the portrait pad, there is no spacer between the digit
                                // and its count here.
                                Text(
                                    text = buttonValue.toString(),
                                    color = colorResource(id = R.color.text_color_light_mono),
                                    fontSize = 11.sp
                                )
                            }
                        })
                }
            }
        }
    }
}

/**
 * The preview calls the no-argument Ex22View, so it gets a view model through viewModel() rather
 * than taking the previewLevel path.
 */
@Composable
@Preview(showBackground = true)
fun GreetingPreview6() {
    ReflexTheme {
        Ex22View()
    }
}
