/*
 * Hosts a reaction-exercise screen built in Compose. The activity sets transparent, edge-to-edge
 * system bars to match the day/night mode and renders the no-argument Ex21View. That overload
 * obtains Ex21ViewModel from the nearest ViewModelStoreOwner, ties its timer to lifecycle resume
 * and pause, and hands the model to the stateless overload. The stateless overload turns the
 * model's LiveData into Compose state: before a level is shown it offers a start button, and
 * afterwards it shows a countdown with a fading dot, three 4x4 pixel patterns followed by "= ?",
 * and a row of answer buttons that tilt and spring back when an answer is chosen. A null model
 * with previewLevel true renders the game layout with fallback values.
 */
package brain.reaction.puzzle.packEx21.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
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
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packEx18.ui.theme.ReflexTheme
import brain.reaction.puzzle.packEx19.views.LifecycleListenerEx
import brain.reaction.puzzle.packEx21.models.Ex21ViewModel
import brain.reaction.puzzle.packMain.ui.theme.green
import java.text.DecimalFormat
import kotlinx.coroutines.delay

class Ex21Activity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Transparent system bars matching the current day/night mode
        val style = when (val mode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            // Light bars take separate scrim colours for light and dark themes; both are
            // transparent here, so the app's background shows through.
            Configuration.UI_MODE_NIGHT_NO -> SystemBarStyle.light(
                Color.Transparent.toArgb(),
                Color.Transparent.toArgb()
            )
            // Dark bars take a single scrim. Any other night-mode value, such as undefined,
            // reaches error() and throws IllegalStateException before any content is set.
            Configuration.UI_MODE_NIGHT_YES -> SystemBarStyle.dark(Color.Transparent.toArgb())
            else -> error("Illegal State, current mode is $mode")
        }
        // The same style object is passed for both the status bar and the navigation bar.
        enableEdgeToEdge(style, style)

        setContent {
            ReflexTheme {
                // A surface container using the 'background' color from the theme
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // The no-argument overload resolves the view model itself, so the activity
                    // never holds a reference to it.
                    Ex21View()
                }
            }
        }
    }


    companion object {
        const val EX_ID = "EX_ID"

        /**
         * Builds the launch intent for this screen, with the id carried as an Int extra under the
         * EX_ID key.
         */
        fun newInstance(ctx: Context, id: Int): Intent {
            return Intent(ctx, Ex21Activity::class.java).apply {
                putExtra(EX_ID, id)
            }
        }
    }
}

@Composable
fun Ex21View() {
    // Throws IllegalStateException with this message when no ViewModelStoreOwner is present in the
    // composition.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // With an explicit owner, viewModel returns the same instance for that owner on every
    // recomposition and across configuration changes. Default creation extras are used when the
    // owner provides them, and CreationExtras.Empty otherwise.
    val model: Ex21ViewModel = viewModel(
        viewModelStoreOwner,
        extras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory)
            viewModelStoreOwner.defaultViewModelCreationExtras else CreationExtras.Empty,
    )
    // On resume, the timer restarts only when levelShown is exactly true, so coming back to the
    // screen before Start is pressed does not begin a countdown.
    val egListenerResume = {
        if (model.levelShown.value == true) {
            model.resumeTimer()
        }
    }
    // Pausing is unconditional, even when no level has started.
    val egListenerPause = {
        model.pauseTimer()
    }
    LifecycleListenerEx(egListenerResume, egListenerPause)
    Ex21View(model = model)
}

@Composable
fun Ex21View(
    modifier: Modifier = Modifier,
    model: Ex21ViewModel?,
    previewLevel: Boolean = false,
) {
    // The safe cast yields null when the context is not an Activity, as in a preview host; the
    // null is then passed on to FinishEffect and FinishAction.
    val activity = LocalContext.current as? Activity
    ConstraintLayout(
        modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.primary)
            .safeDrawingPadding()
    ) {
        // With a null model, every observed state here is null, so each read further down falls
        // back to its default.
        val levelShown = model?.levelShown?.observeAsState()
        val timer = model?.timer?.observeAsState()
        val onFinish = model?.onFinish?.observeAsState()
        val view = LocalView.current
        // The effect runs on first composition and again whenever the onFinish value changes,
        // cancelling the previous run. It does nothing without a model.
        LaunchedEffect(key1 = onFinish?.value) {
            if (model != null) FinishEffect(view, onFinish, activity, model).run()
        }

        // Destructuring creates seven independent constraint references, one for each positioned
        // child below.
        val (backRef, titleRef, hintRef, buttonRef, timerRef, imagesRef, resultsRef) = createRefs()
        IconButton(onClick = FinishAction(activity), modifier = modifier
            .size(48.dp)
            .constrainAs(backRef, TopEndConstraints)) {
            CloseIcon(modifier)
        }

        Text(
            text = stringResource(id = R.string.exerciseName21),
            color = colorResource(id = R.color.text_color),
            fontSize = 32.sp,
            fontFamily = FontFamily(Font(R.font.helvetica_neue_black)),
            modifier = modifier.constrainAs(titleRef, TopStartConstraints),
        )

        Text(
            text = stringResource(id = R.string.text_full_ex21),
            color = colorResource(id = R.color.text_color_light),
            fontSize = 14.sp,
            fontFamily = FontFamily.SansSerif,
            modifier = modifier.constrainAs(hintRef, TitleConstraints(titleRef)),
        )

        // The start button appears while levelShown is null or false. previewLevel forces the game
        // layout so previews can show it without a model.
        if (levelShown?.value != true && !previewLevel) {
            ElevatedButton(onClick = StartGameAction(model),
                modifier = modifier
                    .height(48.dp)
                    .constrainAs(buttonRef, FillBottomConstraints),
                shape = RoundedCornerShape(4.dp),  //avoid the 50% (CircleShape) corner!!!
                colors = ButtonDefaults.elevatedButtonColors(
                    containerColor = colorResource(id = R.color.text_color),
                )
            ) {
                Text(
                    text = stringResource(id = R.string.btnText_Ex21),
                    style = TextStyle(
                        color = MaterialTheme.colorScheme.primary,
                        textAlign = TextAlign.Center,
                        fontSize = 14.sp,
                        lineHeight = 14.sp,
                    ),
                )
            }
        } else {
            Row(
                modifier = modifier.constrainAs(timerRef, BelowDescriptionConstraints(hintRef)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null dot colour animates toward transparent, which hides the dot.
                val dotColor = model?.dotColor?.observeAsState()
                // The pattern "00" pads to two digits, and remember keeps one formatter across
                // recompositions. For example, a timer of 7f renders as "00:07", and a missing
                // timer renders as "00:30".
                val numberFormat = remember { DecimalFormat("00") }
                val dotColorAnimated by animateColorAsState(
                    dotColor?.value ?: Color.Transparent, label = "dotColor"
                )
                // Every new colour restarts this effect. After 500 ms, if the level is still
                // shown, null is posted, and the dot fades back to transparent. A colour that
                // arrives within those 500 ms cancels the pending reset and starts a fresh wait.
                LaunchedEffect(key1 = dotColor?.value) {
                    delay(500)
                    if (model?.levelShown?.value == true) {
                        model?.dotColor?.postValue(null)
                    }
                }
                // Only seconds are formatted; the minutes part is the fixed "00:".
                Text(
                    text = "00:${numberFormat.format(timer?.value ?: 30f)}",
                    color = colorResource(id = R.color.text_color),
                    fontSize = 25.sp,
                    fontFamily = FontFamily(Font(R.font.helvetica_neue_black)),
                )
                Spacer(modifier = modifier.width(8.dp))
                // A 14 dp box with a 7 dp corner radius is drawn as a circle.
                Spacer(
                    modifier = modifier
                        .size(14.dp)
                        .background(dotColorAnimated, RoundedCornerShape(14.dp / 2))
                )
            }
            Row(
                modifier = Modifier.constrainAs(imagesRef, TxtDescConstraint(hintRef)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each of the three patterns is observed on its own. A null state makes ImagePixel
                // draw a fully filled grid.
                val images1 = model?.images1?.observeAsState()
                val images2 = model?.images2?.observeAsState()
                val images3 = model?.images3?.observeAsState()
                ImagePixel(state = images1)
                Spacer(modifier = modifier.width(12.dp))
                ImagePixel(state = images2)
                Spacer(modifier = modifier.width(12.dp))
                ImagePixel(state = images3)
                Text(
                    text = "=",
                    modifier = modifier
                        .padding(6.dp),
                    color = colorResource(id = R.color.text_color),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Black,
                )
                // The colour is resolved here because colorResource is composable, and the
                // drawBehind lambda is not.
                val dotColorLight = colorResource(id = R.color.text_color)
                Box(
                    modifier = modifier
                        .size(62.dp)
                        .drawBehind {
                            // The centre lies at 31 dp converted to pixels. The radius of 4.5f and
                            // the stroke width of 1.5f are raw pixels, not dp.
                            val canvasSizePx = 62.dp.toPx()
                            val centerX = canvasSizePx / 2
                            val centerY = canvasSizePx / 2
                            drawCircle(
                                color = dotColorLight,
                                radius = 4.5f,
                                center = Offset(centerX, centerY),
                                style = Stroke(
                                    width = 1.5f,
                                    pathEffect = PathEffect.dashPathEffect(
                                        floatArrayOf(6f, 6f),
                                    ),
                                ),
                            )
                        }) {
                    Text(
                        text = "?",
                        modifier = modifier.align(Alignment.Center),
                        color = colorResource(id = R.color.text_color),
                        fontSize = 42.sp,
                        fontFamily = FontFamily(Font(R.font.helvetica_neue_black)),
                    )
                }
            }
            Row(
                modifier = modifier.constrainAs(resultsRef, DescriptionRowConstraints(hintRef, imagesRef)), verticalAlignment = Alignment.Top
            ) {
                // Each entry of imagesResult is one answer pattern. It is drawn by PixelRowContent
                // and passed to SelectResultAction when clicked.
                val imagesList = model?.imagesResult?.observeAsState()
                imagesList?.value?.forEachIndexed { index, images ->
                    val isError = remember { mutableStateOf(false) }
                    val color = remember { mutableStateOf(Color.White) }
                    // While isError is true, the rotation target is 3 degrees, reached by a 50 ms
                    // tween. When isError turns false, a highly bouncy spring returns it to 0,
                    // producing a wobble. The remembered listener keeps one instance across
                    // recompositions.
                    val animateError = animateFloatAsState(
                        targetValue = if (isError.value) 3f else 0f,
                        animationSpec = if (!isError.value) spring(
                            dampingRatio = Spring.DampingRatioHighBouncy,
                            stiffness = Spring.StiffnessMedium,
                        ) else tween(
                            durationMillis = 50
                        ),
                        label = "animateError",
                        finishedListener = remember { AnimateErrorEnd(isError, color) },
                    )
                    // Each click builds a SelectResultAction from the model, this pattern and the
                    // button's two states, then invokes it at once. Without a model, clicks do
                    // nothing.
                    ElevatedButton(onClick = { model?.let { SelectResultAction(it, images, color, isError)() } },
                        modifier = modifier
                            .rotate(animateError.value),
                        shape = RoundedCornerShape(6.dp),
                        colors = ButtonDefaults.elevatedButtonColors(containerColor = color.value),
                        elevation = ButtonDefaults.elevatedButtonElevation(
                            defaultElevation = 5.dp,
                            pressedElevation = 1.dp,
                        ),
                        contentPadding = PaddingValues(0.dp),
                        content = { PixelRowContent(images) },
                    )
                    // Spacers go only between buttons. For example, with three results, spacers
                    // follow indices 0 and 1 but not index 2.
                    if (index < imagesList.value.orEmpty().size - 1) {
                        Spacer(modifier = modifier.width(24.dp))
                    }
                }
            }
        }
    }
}

/**
 * The box side is 4*cell+16. With the default cell of 12, that gives 64 dp, and 8 dp of padding on
 * each side leaves exactly 48 dp, which fits four 12 dp cells.
 */
@Composable
internal fun ImagePixel(
    modifier: Modifier = Modifier,
    state: State<List<Boolean>?>?,
    cell: Int = 12,
    borderColor: Color = colorResource(id = R.color.text_color),
    dotColor: Color = green,
) {
    Box(
        modifier = modifier
            .size((4 * cell + 16).dp)
            .clip(RoundedCornerShape(6.dp))
            .border(2.dp, borderColor, RoundedCornerShape(6.dp))
            .padding(8.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // Without data, every cell of the 4x4 grid is filled
        val stateList = state?.value ?: (1..16).map { true }
        // Cells fill row by row: the row is index/4 and the column is index%4. For example, index
        // 6 lands in row 1, column 2, at an offset of (24 dp, 12 dp). False entries draw nothing,
        // leaving that cell empty.
        stateList.forEachIndexed { index, visor ->
            val i = index / 4
            val xSquare = index % 4
            if (visor) {
                Box(
                    modifier = Modifier
                        .offset(x = (cell * xSquare).dp, y = (cell * i).dp)
                        .size(cell.dp)
                        .background(dotColor)
                )
            }
        }
    }
}

@Preview(name = "Device: Pixel 6", showBackground = true, device = "spec:parent=pixel_6")
@Composable
fun GreetingPreview5() {
    ReflexTheme {}
}
