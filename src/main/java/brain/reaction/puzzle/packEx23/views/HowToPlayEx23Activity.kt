/*
 * Hosts the interactive how-to-play tutorial for ex23. The activity sets up transparent
 * edge-to-edge system bars and shows GreetingHowToPlay, which observes HowToPlayEx23ViewModel's
 * step, prompt, finish and cell LiveData. Steps 0 and 1 show a single-line exercise drawn by
 * RowView or ColView. These views keep their own gesture state, mutate the TutorialCell objects
 * they captured, and then call the view model's update and vibrate methods, while the canvas draws
 * from whatever the observed rows or cols LiveData holds. Later steps switch to the typed-out
 * prompt, NanogramTableTutorial and ButtonsGameTutorial, placed according to orientation. A null
 * view model, as in the preview, falls back to local state and disables finishing.
 */
package brain.reaction.puzzle.packEx23.views

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.repeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packEx18.ui.theme.ReflexTheme
import brain.reaction.puzzle.packEx18.ui.theme.aBlue
import brain.reaction.puzzle.packEx18.ui.theme.blueBorder
import brain.reaction.puzzle.packEx18.ui.theme.borderSilver
import brain.reaction.puzzle.packEx18.ui.theme.doneGreen
import brain.reaction.puzzle.packEx18.ui.theme.poBlack
import brain.reaction.puzzle.packEx23.models.HowToPlayEx23ViewModel
import brain.reaction.puzzle.packEx23.models.TutorialCell
import kotlinx.coroutines.delay

/**
 * Activity entry "How to Play" board pack ex23
 */
class HowToPlayEx23Activity : ComponentActivity() {

    companion object {
        /**
         * Only builds an explicit Intent for this activity; the caller still has to start it.
         */
        fun newInstance(ctx: Context) = Intent(ctx, HowToPlayEx23Activity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps only the night bits of uiMode, so the result is one of the UI_MODE_NIGHT_*
        // constants.
        val currentNightMode: Int = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // Only the explicit no and yes night modes are mapped; any other masked value, such as the
        // undefined mode, reaches the else branch and throws during onCreate.
        val style = when (currentNightMode) {
            Configuration.UI_MODE_NIGHT_NO -> SystemBarStyle.light(Color.Transparent.toArgb(), Color.Transparent.toArgb())
            Configuration.UI_MODE_NIGHT_YES -> SystemBarStyle.dark(Color.Transparent.toArgb())
            else -> throw IllegalStateException("Illegal State, current mode is $currentNightMode")
        }
        // The same style is used for the status and navigation bars. Their transparent scrims let
        // the layout draw behind both bars, which is why the root layout applies
        // safeDrawingPadding.
        enableEdgeToEdge(style, style)
        setContent(content = ComposableSingletonsHowToPlayEx23Activity.themedHowToPlay)
    }
}

@Composable
fun GreetingHowToPlay() {
    // viewModel() takes the instance from the current ViewModelStoreOwner, so the same view model
    // is returned across recompositions of this activity.
    val vm: HowToPlayEx23ViewModel = viewModel()
    GreetingHowToPlay(vm = vm)
}

@Composable
fun GreetingHowToPlay(modifier: Modifier = Modifier, vm: HowToPlayEx23ViewModel?) {
    val context = LocalContext.current
    // The cast yields null when the context is not an Activity, as in a preview, and every finish
    // call below is null-safe for that case.
    val activity = context as? Activity
    val density = LocalDensity.current
    // Without a view model (preview) the step falls back to a local state
    val steps = vm?.step?.observeAsState(0) ?: remember { mutableStateOf(0) }
    // Stays null without a view model, so the effect below can never see true and never closes the
    // screen.
    val finish = vm?.onFinish?.observeAsState()
    val view = LocalView.current
    // Re-runs whenever the finish value changes. Each run first keeps the screen on, and only a
    // value of true turns that off and finishes the activity, so the screen stays awake for the
    // whole tutorial.
    LaunchedEffect(finish?.value) {
        view.keepScreenOn = true
        if (finish?.value == true) {
            view.keepScreenOn = false
            activity?.finish()
        }
    }
    // The caller's modifier is chained into this root and also into most children below. A
    // non-default modifier passed in would therefore affect the back button, texts, card and
    // tutorial views, not only the root.
    ConstraintLayout(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.primary)
            .safeDrawingPadding()
    ) {
        // Six references are created, but each branch of the step check constrains only its own
        // subset: textHow and cardTutorial before step 2, container, tableView and tutorialButtons
        // from step 2 on.
        val (iconBack, textHow, cardTutorial, container, tableView, tutorialButtons) = createRefs()
        IconButton(
            onClick = remember(activity) {
                {
                    activity?.finish()
                }
            },
            modifier = modifier
                .size(48.dp)
                .constrainAs(iconBack) {
                    top.linkTo(parent.top, margin = 4.dp)
                    start.linkTo(parent.start)
                }
        ) {
            Image(
                painter = painterResource(R.drawable.ic_back_arrow),
                contentDescription = "backArrow",
                colorFilter = ColorFilter.tint(Color.White),
                modifier = Modifier
                    .scale(1.2f)
                    .fillMaxSize()
                    .padding(start = 12.dp, top = 12.dp, bottom = 12.dp)
                    .then(modifier),
            )
        }
        // Step 0 shows the row exercise and step 1 the column exercise, both inside the card, each
        // with the clues of its answer. Any step of 2 or more replaces the card with the prompt,
        // the table and the buttons.
        if (steps.value < 2) {
            // The 68dp start margin clears the 48dp back button at the same start edge.
            Text(
                text = stringResource(R.string.learn_rules_by_solving_this_quiz),
                modifier = modifier
                    .constrainAs(textHow) {
                        top.linkTo(parent.top, margin = 12.dp)
                        start.linkTo(parent.start, margin = 68.dp)
                    },
                color = colorResource(R.color.text_color),
                fontSize = 21.sp,
                fontWeight = FontWeight.Medium
            )
            // Anchored under the prompt with both edges linked to the prompt's edges, so the card
            // is centred horizontally on the prompt text.
            Card(
                modifier = modifier
                    .constrainAs(cardTutorial) {
                        top.linkTo(textHow.bottom, margin = 20.dp)
                        start.linkTo(textHow.start)
                        end.linkTo(textHow.end)
                    },
                colors = CardDefaults.cardColors(
                    containerColor = Color.White
                ), elevation = CardDefaults
                    .cardElevation(defaultElevation = 3.dp),
            ) {
                // RowView gets clues 3 and 1, and ColView gets clues 1 and 3. The trailing 0 in
                // each Triple is dropped before drawing, so both show two numbers.
                if (steps.value == 0) {
                    RowView(
                        modifier = modifier,
                        sumList = Triple(3, 1, 0),
                        isDone = vm?.doneOnRow?.observeAsState(false) ?: remember { mutableStateOf(false) },
                        vm = vm,
                        isPlay = true
                    )
                } else {
                    ColView(
                        modifier = modifier,
                        sumList = Triple(1, 3, 0),
                        isDone = vm?.doneOnCol?.observeAsState(false) ?: remember { mutableStateOf(false) },
                        vm = vm,
                        isPlay = true
                    )
                }
            }
        } else {
            // The prompt box sits 20dp under the back button and stretches from the button's start
            // to the parent end.
            OrientationLayout(
                modifier = modifier
                    .constrainAs(container) {
                        top.linkTo(iconBack.bottom, margin = 20.dp)
                        start.linkTo(iconBack.start)
                        end.linkTo(parent.end)
                    }
                    .background(
                        color = blueBorder.copy(alpha = 0.38f),
                        shape = RoundedCornerShape(6.dp)
                    ),
            ) { _ ->
                AnimateTextTutorial(vm, modifier)
            }

            val config = LocalConfiguration.current
            // screenHeightDp is the height of the current orientation, so rotating the device
            // changes the table size chosen below.
            val screen = config.screenHeightDp.dp
            val radius = screen / 2f
            // Remembered from the first composition only. The table constraints, by contrast, read
            // config.orientation on every composition.
            val isPortrait = remember { config.orientation == Configuration.ORIENTATION_PORTRAIT }
            // The table size passed below is 31 when half the screen height plus 72dp is under
            // 376dp, that is for screens shorter than 608dp. For example, 600dp gives 300 + 72 =
            // 372, so 31, while 700dp gives 350 + 72 = 422, so 60.
            val size = if (radius + 72.dp < 376.dp) 31 else 60
            NanogramTableTutorial(
                modifier
                    .constrainAs(tableView) {
                        // In portrait the table is centred under the prompt box; in landscape it
                        // sits beside the box, top-aligned, 20dp to its right.
                        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                            top.linkTo(container.bottom, margin = 20.dp)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        } else {
                            top.linkTo(container.top)
                            start.linkTo(container.end, margin = 20.dp)
                        }
                    },
                size,
                model = vm
            )
            // In landscape the buttons are rotated 90 degrees and placed to the right of the
            // table; in portrait they are centred under it.
            ButtonsGameTutorial(
                modifier = (if (isPortrait) modifier else modifier.rotate(90f))
                    .constrainAs(tutorialButtons) {
                        if (isPortrait) {
                            top.linkTo(tableView.bottom, margin = 16.dp)
                            start.linkTo(tableView.start)
                            end.linkTo(tableView.end)
                        } else {
                            top.linkTo(tableView.top)
                            start.linkTo(tableView.end, margin = 16.dp)
                        }
                    }
            )
        }
    }
}

@Composable
fun AnimateTextTutorial(viewModel: HowToPlayEx23ViewModel?, modifier: Modifier) {
    // Until the LiveData emits, the first prompt string is shown as the initial value.
    val liveDataNanogramPrompt =
        viewModel?.nanogramPrompt?.observeAsState(stringResource(R.string.nonogram_prompt_1))
    val textStringId = stringResource(R.string.nonogram_prompt_1)
    // Without a view model the prompt is fixed to the first prompt string.
    val textState = liveDataNanogramPrompt ?: remember { mutableStateOf(textStringId) }
    // Re-keyed on the prompt text, so each new prompt recreates this state at 0 and restarts the
    // typing effect from an empty line.
    var textLength by remember(key1 = textState.value) { mutableStateOf(0) }
    // The duration depends on the current target. A reset to 0 snaps back instantly, while the
    // jump to the full length animates over 800ms. For example, a 40-character prompt counts from
    // 0 to 40 in 800ms.
    val textLengthAnim = animateIntAsState(
        targetValue = textLength,
        animationSpec = tween(
            durationMillis = if (textLength == 0) 0 else 800
        ),
        label = "textCharAnimate"
    )
    // Runs after the reset composition, so the target moves from 0 to the full length and the
    // tween above animates it.
    LaunchedEffect(key1 = textState.value) {
        textLength = textState.value.length
    }
    // Shows only the characters counted so far, giving the typed-out effect.
    val displayedText = textState.value.take(textLengthAnim.value)
    val minHeight = 56.dp
    // The box has a fixed 56dp height and at most three lines; longer prompts end in an ellipsis.
    Text(
        text = displayedText,
        modifier = modifier
            .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 0.dp)
            .height(minHeight),
        color = colorResource(R.color.text_color),
        fontSize = 14.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 3
    )
}

@Composable
fun Separator(isHorizontal: Boolean, modifier: Modifier) {
    // Draws a one-dp silver line: horizontal lines span the available width, and vertical lines
    // span the available height.
    if (isHorizontal) {
        Spacer(
            modifier = modifier
                .height(1.dp)
                .fillMaxWidth()
                .background(borderSilver)
        )
    } else {
        Spacer(
            modifier = modifier
                .width(1.dp)
                .fillMaxHeight()
                .background(borderSilver)
        )
    }
}


@Composable
fun OrientationLayout(
    modifier: Modifier = Modifier,
    content: @Composable (isPortrait: Boolean) -> Unit
) {
    // Read on every composition, so the Column or Row choice follows the current orientation. The
    // same flag is handed to the content.
    val isPortrait = LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT
    if (isPortrait) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            content(true)
        }
    } else {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            content(false) // Pass portrait mode flag to content
        }
    }
}


@SuppressLint("UseKtx")
@Composable
private fun ColView(
    modifier: Modifier = Modifier,
    background: Color = blueBorder.copy(alpha = 0.14f),
    width: Dp = 200.dp,
    sumList: Triple<Int, Int, Int> = Triple(1, 2, 3),
    statusList: List<Boolean> = listOf(true, false, true, true, true),
    isDone: State<Boolean> = mutableStateOf(true),
    vm: HowToPlayEx23ViewModel?,
    isPlay: Boolean = false
) {
    // Despite its name, this is the rounded shape of the strip's background.
    val sizeFinger = RoundedCornerShape(2.dp)
    // Cells are 0.67 of the width split into five. With the default 200dp width that gives 26.8dp
    // cells and a 64.32dp-wide strip, 2.4 cells wide and 200dp tall.
    val mSize = width * .67f / 5f
    val size = mSize * 2.4f
    val density = LocalDensity.current
    // Without a view model the list is empty, so no hit areas exist and the canvas draws five
    // blank cells.
    val cellStatusList: State<List<TutorialCell>?> =
        vm?.cols?.observeAsState() ?: remember { mutableStateOf(emptyList<TutorialCell>()) }
    val imageFinger = rememberVectorPainter(ImageVector.vectorResource(id = R.drawable.ic_index_finger_2))
    val imageDone = rememberVectorPainter(ImageVector.vectorResource(id = R.drawable.ic_checked_1_black))
    // The press point in canvas pixels; the drag handler adds each delta to it to follow the
    // finger.
    val startDragX = remember { mutableStateOf(0f) }
    val startDragY = remember { mutableStateOf(0f) }
    // List position of the cell where the current press started; it is the anchor of the drag
    // range.
    val lastPosition = remember { mutableStateOf(0) }
    // Set on the first press inside a cell and never reset here, so the hint finger disappears for
    // good once the user touches a cell.
    val isHideFinger = remember { mutableStateOf(value = false) }
    val targetAnim = remember { mutableStateOf(0f) }
    // Ten 900ms passes that alternate direction, about nine seconds of bobbing. The same value
    // moves the finger both right and down.
    val transitionFinger = animateFloatAsState(
        targetValue = targetAnim.value,
        animationSpec = repeatable(
            10,
            tween(900),
            RepeatMode.Reverse
        ),
        label = "animationFinger"
    )
    // animateFloatAsState starts at its first target, 0. Only a later change of the target starts
    // an animation, so the target is set from this effect.
    LaunchedEffect(key1 = Unit) {
        delay(128)
        // The bob amplitude is 26.8 / 2.5 = 10.72dp at the default width.
        targetAnim.value = with(density) { (mSize / 2.5f).toPx() }
    }
    // Built once from the cells present at first composition and never rebuilt. It pairs each
    // TutorialCell with its hit rectangle in pixels: x 18.76dp and y 50.57 + 26.8·i dp at the
    // default width.
    val mListCell = remember {
        with(density) {
            (cellStatusList.value ?: emptyList()).mapIndexed { i, status ->
                status to androidx.compose.ui.geometry.Rect(
                    offset = Offset(
                        x = (size / 2f - mSize / 2).toPx(),
                        y = ((mSize / .53f) + mSize * i).toPx()
                    ),
                    size = Size(
                        width = mSize.toPx(),
                        height = mSize.toPx()
                    )
                )
            }
        }
    }
    // Two pointerInput blocks share the same canvas. The tap detector handles press and release,
    // and the drag detector takes over once movement passes touch slop, which cancels the tap.
    val tapMod = modifier
        .size(size, width)
        .background(color = background, shape = sizeFinger)
        .pointerInput(key1 = Unit) {
            // onPress fires on touch-down, before a tap or drag is decided, so the starting cell
            // is highlighted either way.
            detectTapGestures(
                onPress = { point ->
                    if (!isDone.value && isPlay) {
                        startDragX.value = point.x
                        startDragY.value = point.y
                        // Rect.contains includes the top and left edges but not the bottom and
                        // right, so a point on a shared edge matches only one cell.
                        mListCell.forEachIndexed { index, cell ->
                            if (cell.second.contains(
                                    offset = Offset(
                                        x = startDragX.value,
                                        y = startDragY.value
                                    )
                                )
                            ) {
                                lastPosition.value = index
                                isHideFinger.value = true
                                // This mutates the same TutorialCell objects that the observed
                                // cols list held when mListCell was built, and then asks the view
                                // model to update.
                                mListCell[index].first.highlight = true
                                vm?.updateCols()
                            }
                        }
                    }
                }, onTap = {
                    if (!isDone.value && isPlay) {
                        // A plain tap highlights exactly one cell on press, so the first
                        // highlighted cell is the pressed one. It is toggled between filled and
                        // empty.
                        val cell = mListCell.find { it.first.highlight }
                        if (cell != null) {
                            cell.first.status = !cell.first.status
                            cell.first.highlight = false
                            vm?.updateCols()
                        }
                    }
                }
            )
        }
        .pointerInput(key1 = Unit) {
            // On release after a drag, every cell in the highlighted range flips its status
            // together. The view model is notified only if at least one cell was highlighted.
            detectDragGestures(
                onDragEnd = {
                    mListCell.filter { it.first.highlight }.apply {
                        forEach {
                            it.first.highlight = false
                            it.first.status = !it.first.status
                        }
                        if (isNotEmpty()) {
                            vm?.updateCols()
                        }
                    }
                }
            ) { change, offset ->
                change.consume()
                // offset is the movement since the last event, so summing it onto the press point
                // gives the current finger position.
                startDragX.value += offset.x
                startDragY.value += offset.y
                mListCell.forEach { cell ->
                    if (cell.second.contains(
                            offset = Offset(
                                x = startDragX.value,
                                y = startDragY.value
                            )
                        )
                    ) {
                        // Taken before the range is cleared, so the comparison below can tell
                        // whether the highlighted range grew or shrank.
                        val initCount = mListCell.filter { it.first.highlight }.size
                        mListCell.forEach { it.first.highlight = false }
                        // The range math treats each cell's index as equal to its position in the
                        // list. diffIndex is the signed distance from the anchor cell to the
                        // hovered cell.
                        val diffIndex =
                            cell.first.index - lastPosition.value
                        val startIndex = minOf(0, diffIndex)
                        val endIndex =
                            maxOf(0, diffIndex)
                        // Highlights from the anchor to the hovered cell in either direction. For
                        // example, anchor 1 and hovered 3 give j = 0..2, which covers cells 1 to
                        // 3; hovering cell 0 gives j = -1..0, which covers cells 0 and 1.
                        for (j in startIndex..endIndex) {
                            mListCell.find { it.first.index == lastPosition.value + j }?.first?.highlight =
                                true
                        }
                        val finalCount = mListCell.filter { it.first.highlight }.size
                        // Only a change in how many cells are highlighted triggers an update and a
                        // vibration, so hovering within the same cell stays silent.
                        if (initCount != finalCount) {
                            vm?.updateCols()
                            vm?.vibrateEffect()
                        }
                    }
                }
            }
        }
    Canvas(
        modifier = tapMod
    ) {
        // A native Paint is used because the clues are drawn with nativeCanvas.drawText. Centre
        // alignment makes the given x the middle of each number.
        val textPaint = android.graphics.Paint().apply {
            textAlign = android.graphics.Paint.Align.CENTER
            textSize = (mSize / 2.7f).toPx()
            color = poBlack.toArgb()
            typeface = android.graphics.Typeface.DEFAULT
        }

        // The one-dp frame around all five cells is drawn before the cells and matches the
        // hit-rectangle origin used above.
        translate(
            left = (size / 2f - mSize / 2).toPx(),
            top = (mSize / .53f).toPx()
        ) {
            drawRect(
                color = borderSilver,
                size = Size(
                    width = mSize.toPx(),
                    height = mSize.toPx() * 5
                ),
                style = Stroke(width = 1.dp.toPx())
            )
        }
        // The strip has a fixed five cells. In play mode each cell comes from the observed list,
        // or is blank if missing; otherwise it comes from statusList.
        for (i in 0 until 5) {
            val cell = if (isPlay) {
                cellStatusList.value?.getOrNull(i)
                    ?: TutorialCell(i, false, false)
            } else {
                val b = statusList.getOrElse(i) { false }
                TutorialCell(i, false, b)
            }
            translate(
                left = (size / 2f - mSize / 2).toPx(),
                top = (mSize / .53f + mSize * i).toPx()
            ) {
                // The highlight is painted on white first, so the 52% translucent blue does not
                // blend with the strip background.
                if (cell.highlight) {
                    drawRect(
                        color = Color.White,
                        size = Size(
                            width = mSize.toPx(),
                            height = mSize.toPx()
                        )
                    )
                    drawRect(
                        color = blueBorder.copy(alpha = 0.52f),
                        size = Size(
                            width = mSize.toPx(),
                            height = mSize.toPx()
                        )
                    )
                } else {
                    // Filled cells use aBlue and empty cells white. The half-dp border after it
                    // outlines every cell.
                    drawRect(
                        color = if (cell.status) aBlue else Color.White,
                        size = Size(
                            width = mSize.toPx(),
                            height = mSize.toPx()
                        )
                    )
                }
                drawRect(
                    color = borderSilver,
                    size = Size(
                        width = mSize.toPx(),
                        height = mSize.toPx()
                    ),
                    style = Stroke(width = 0.5.dp.toPx())
                )
            }
        }
        // The non-zero clues are stacked above the column, one per line of 1.5 text sizes. For
        // clues 1 and 3 with 26.8dp cells, the text size is about 9.93dp and the lines are
        // 14.89dp. The block starts near 14.16dp, so the baselines fall near 29.05dp and 43.94dp,
        // just above the grid at 50.57dp.
        translate(
            left = (size / 2f).toPx() - textPaint.textSize,
            top = (mSize / .53f).toPx() - (textPaint.textSize + textPaint.textSize / 2f) * sumList.toList()
                .filter { it != 0 }.size - textPaint.textSize / 1.5f
        ) {
            sumList.toList().filter {
                it != 0
            }.forEachIndexed { index, sum ->
                drawContext.canvas.nativeCanvas.drawText(
                    "${sum}",
                    textPaint.textSize,
                    (textPaint.textSize + textPaint.textSize / 2f) * (index + 1),
                    textPaint
                )
            }
        }
        // The finger starts 1.5 cells right and 2.1 cells down, and is tilted by -15 degrees. Both
        // offsets grow with the bob value.
        if (isPlay && !isHideFinger.value) {
            translate(
                left = transitionFinger.value + mSize.toPx() * 1.5f,
                top = transitionFinger.value + mSize.toPx() * 2.1f
            ) {
                rotate(degrees = -15f) {
                    with(imageFinger) {
                        draw(
                            size = Size(
                                width = (mSize * 1.3f).toPx(),
                                height = (mSize).toPx() * 1.3f
                            )
                        )
                    }
                }
            }
        }
        // The badge origin is a third of a cell up and left of the top-right corner. The circle
        // centre therefore lands exactly on the strip's top-right corner, and the check fills the
        // circle's bounding square.
        translate(
            left = (size - mSize / 3f).toPx(),
            top = -(mSize / 3).toPx()
        ) {
            drawCircle(
                color = Color.White,
                radius = (mSize / 3f).toPx(),
                center = Offset(
                    x = (mSize / 3f).toPx(),
                    y = (mSize / 3f).toPx()
                )
            )
            // The check is green once the view model reports the column done; otherwise it is a
            // faded version of the background.
            with(imageDone) {
                draw(
                    size = Size(
                        width = (mSize / 1.5f).toPx(),
                        height = (mSize / 1.5f).toPx()
                    ),
                    colorFilter = ColorFilter.tint(
                        color = if (isDone.value) doneGreen else
                            background.copy(alpha = 0.52f)
                    )
                )
            }
        }
    }
}

@SuppressLint("UseKtx")
@Composable
private fun RowView(
    modifier: Modifier = Modifier,
    background: Color = blueBorder.copy(alpha = 0.14f),
    width: Dp = 200.dp,
    sumList: Triple<Int, Int, Int> = Triple(1, 2, 3),
    statusList: List<Boolean> = listOf(true, false, true, true, true),
    isDone: State<Boolean> = mutableStateOf(true),
    vm: HowToPlayEx23ViewModel?,
    isPlay: Boolean = false
) {
    val sizeFinger = RoundedCornerShape(2.dp)
    // Cells are 0.59 of the width split into five. At 200dp that gives 23.6dp cells, a
    // 54.28dp-tall strip, and cells starting 49.17dp from the left.
    val mSize = width * .59f / 5f
    val size = mSize * 2.3f
    val density = LocalDensity.current
    val imageFinger =
        rememberVectorPainter(ImageVector.vectorResource(id = R.drawable.ic_index_finger_2))
    val imageDone =
        rememberVectorPainter(ImageVector.vectorResource(id = R.drawable.ic_checked_1_black))
    // Without a view model the list is empty, so presses hit nothing and the row draws blank
    // cells.
    val cellStatusList: State<List<TutorialCell>?> =
        vm?.rows?.observeAsState() ?: remember { mutableStateOf(emptyList<TutorialCell>()) }
    val startDragX = remember { mutableStateOf(0f) }
    val startDragY = remember { mutableStateOf(0f) }
    val lastPosition = remember { mutableStateOf(0) }
    val targetAnim = remember { mutableStateOf(0f) }
    val isHideFinger = remember { mutableStateOf(value = false) }
    val transitionFinger = animateFloatAsState(
        targetValue = targetAnim.value,
        animationSpec = repeatable(
            iterations = 10,
            animation = tween(900),
            repeatMode = RepeatMode.Reverse
        ),
        label = "animationFinger"
    )
    LaunchedEffect(key1 = Unit) {
        delay(128)
        targetAnim.value = with(density) { (mSize / 2.5f).toPx() }
    }
    // Built once from the rows present at first composition. Cell i spans x from 49.17 + 23.6·i dp
    // at the default width, vertically centred in the strip.
    val mListCell = remember {
        with(density) {
            (cellStatusList.value ?: emptyList()).mapIndexed { i, status ->
                status to androidx.compose.ui.geometry.Rect(
                    offset = Offset(
                        x = ((mSize / .48f) + mSize * i).toPx(),
                        y = (size / 2f - mSize / 2).toPx()
                    ),
                    size = Size(
                        width = mSize.toPx(),
                        height = mSize.toPx()
                    )
                )
            }
        }
    }
    // The row is width wide and 2.3 cells tall, the transpose of ColView's strip.
    val tapMod = modifier
        .size(width, size)
        .background(
            color = background,
            shape = sizeFinger
        )
        .pointerInput(key1 = Unit) {
            detectTapGestures(
                onPress = { point ->
                    if (!isDone.value && isPlay) {
                        startDragX.value = point.x
                        startDragY.value = point.y
                        mListCell.forEachIndexed { index, cell ->
                            if (cell.second.contains(
                                    offset = Offset(
                                        x = startDragX.value,
                                        y = startDragY.value
                                    )
                                )
                            ) {
                                lastPosition.value = index
                                isHideFinger.value = true
                                mListCell[index].first.highlight = true
                                vm?.updateRows()
                            }
                        }
                    }
                }, onTap = {
                    if (!isDone.value && isPlay) {
                        val cell = mListCell.find { it.first.highlight }
                        if (cell != null) {
                            cell.first.status = !cell.first.status
                            cell.first.highlight = false
                            vm?.updateRows()
                        }
                    }
                }
            )
        }
        .pointerInput(key1 = Unit) {
            detectDragGestures(
                onDragEnd = {
                    if (!isDone.value && isPlay) {
                        mListCell.filter { it.first.highlight }.apply {
                            forEach {
                                it.first.highlight = false
                                it.first.status = !it.first.status
                            }
                            if (isNotEmpty()) {
                                vm?.updateRows()
                            }
                        }
                    }
                }
            ) { change, offset ->
                change.consume()
                // The same range highlighting as in ColView, applied to horizontal positions;
                // nothing happens once the row is done or when the view is not playable.
                if (!isDone.value && isPlay) {
                    startDragX.value += offset.x
                    startDragY.value += offset.y
                    mListCell.forEach { cell ->
                        if (cell.second.contains(
                                offset = Offset(
                                    x = startDragX.value,
                                    y = startDragY.value
                                )
                            )
                        ) {
                            val initCount =
                                mListCell.filter { it.first.highlight }.size
                            mListCell.forEach {
                                it.first.highlight = false
                            }
                            // Example: with the press anchored on cell 2 and the finger now over
                            // cell 0, diffIndex is -2, so cells 0 to 2 are highlighted.
                            val diffIndex =
                                cell.first.index - lastPosition.value
                            val startIndex = minOf(0, diffIndex)
                            val endIndex =
                                maxOf(0, diffIndex)
                            // Indexes outside the list find no cell and are skipped, so the range
                            // clips at the row ends.
                            for (j in startIndex..endIndex) {
                                mListCell.find { it.first.index == lastPosition.value + j }
                                    ?.first?.highlight = true
                            }
                            val finalCount =
                                mListCell.filter { it.first.highlight }.size
                            if (initCount != finalCount) {
                                vm?.updateRows()
                                vm?.vibrateEffect()
                            }
                        }
                    }
                }
            }
        }
    Canvas(
        modifier =
            tapMod
    ) {
        val textPaint = android.graphics.Paint().apply {
            textAlign = android.graphics.Paint.Align.CENTER
            textSize = (mSize / 2.7f).toPx()
            color = poBlack.toArgb()
            typeface = android.graphics.Typeface.DEFAULT
        }
        // The outer frame always spans five cells, starting at the same x used by the hit
        // rectangles.
        translate(
            left = (mSize / .48f).toPx(),
            top = (size / 2f - mSize / 2).toPx()
        ) {
            drawRect(
                color = borderSilver,
                size = Size(
                    width = mSize.toPx() * 5,
                    height = mSize.toPx()
                ),
                style = Stroke(width = 1.dp.toPx())
            )
        }
        // The number of drawn cells follows statusList's size, five by default, which matches the
        // five-cell frame and hit areas.
        for (i in 0 until statusList.size) {
            val cell = if (isPlay) {
                cellStatusList.value?.getOrNull(i)
                    ?: TutorialCell(i, false, false)
            } else {
                val b = statusList.getOrElse(i) { false }
                TutorialCell(i, false, b)
            }
            translate(
                left = (mSize / .48f + mSize * i).toPx(),
                top = (size / 2f - mSize / 2).toPx()
            ) {
                if (cell.highlight) {
                    drawRect(
                        color = Color.White,
                        size = Size(
                            width = mSize.toPx(),
                            height = mSize.toPx()
                        )
                    )
                    drawRect(
                        color = blueBorder.copy(alpha = 0.52f),
                        size = Size(
                            width = mSize.toPx(),
                            height = mSize.toPx()
                        )
                    )
                } else {
                    drawRect(
                        color = if (cell.status) aBlue else Color.White,
                        size = Size(
                            width = mSize.toPx(),
                            height = mSize.toPx()
                        )
                    )
                }
                drawRect(
                    color = borderSilver,
                    size = Size(
                        width = mSize.toPx(),
                        height = mSize.toPx()
                    ),
                    style = Stroke(width = .5.dp.toPx())
                )
            }
        }
        // Placed one cell in from the right edge and a third of the height down, so the badge sits
        // right of the grid, which ends near 167dp at the default width.
        translate(
            left = (width - mSize).toPx(),
            top = (size / 3f).toPx()
        ) {
            drawCircle(
                color = Color.White,
                radius = (mSize / 3f).toPx(),
                center = Offset(
                    x = (mSize / 3f).toPx(),
                    y = (mSize / 3f).toPx(),
                )
            )
            with(imageDone) {
                draw(
                    size = Size(
                        width = (mSize / 1.5f).toPx(),
                        height = (mSize / 1.5f).toPx()
                    ),
                    colorFilter = ColorFilter.tint(
                        color = if (isDone.value) doneGreen else
                            background.copy(alpha = 0.52f)
                    )
                )
            }
        }
        // The row's finger starts 2.1 cells from the left at the top edge, and moves down-right
        // with the bob value.
        if (isPlay && !isHideFinger.value) {
            translate(
                left = transitionFinger.value + mSize.toPx() * 2.1f,
                top = transitionFinger.value
            ) {
                rotate(degrees = -15f) {
                    with(imageFinger) {
                        draw(
                            size = Size(
                                width = (mSize * 1.3f).toPx(),
                                height = (mSize * 1.3f).toPx()
                            )
                        )
                    }
                }
            }
        }
        // The clues run left to right, ending just before the grid, with steps of 1.5 text sizes.
        // For clues 3 and 1 with 23.6dp cells, the text size is about 8.74dp. The block starts
        // near 14.22dp, so the numbers are centred near 27.33dp and 40.44dp, before the first cell
        // at 49.17dp.
        translate(
            left = (mSize / .51f).toPx()
                    - (textPaint.textSize + textPaint.textSize / 2f) * sumList.toList().filter {
                it != 0
            }.size - textPaint.textSize / 1.5f,
            top = (size / 2f).toPx() - textPaint.textSize * .75f
        ) {
            // Zero entries are removed before drawing, so a Triple of (3, 1, 0) shows only 3 and
            // 1.
            sumList.toList().filter {
                it != 0
            }.forEachIndexed { index, sum ->
                drawContext.canvas.nativeCanvas.drawText(
                    "${sum}",
                    (textPaint.textSize + textPaint.textSize / 2f) * (index + 1),
                    textPaint.textSize,
                    textPaint
                )
            }
        }
    }
}

/**
 * With no view model the preview stays on step 0, showing the row exercise with blank cells and no
 * way to finish.
 */
@Preview(showBackground = true)
@Composable
fun GreetingPreview8() {
    ReflexTheme {
        GreetingHowToPlay(vm = null)
    }
}
