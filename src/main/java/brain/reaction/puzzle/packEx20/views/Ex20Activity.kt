/*
 * Shows a timed exercise that compares two 6x6 pixel grids, the right one drawn rotated by the
 * model's angle, with an equal and a not-equal button below them. Ex20Activity only installs the
 * themed content. Ex20View gets Ex20ViewModel, ties its timer to the lifecycle listener and passes
 * the model to the layout overload. That overload reads every model value through LiveData
 * observeAsState, so each change recomposes. Until levelShown is true only the Show button is
 * drawn. Button taps and the end of each shake animation go back to the model through action
 * objects built from it.
 */
package brain.reaction.puzzle.packEx20.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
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
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packEx18.ui.theme.ReflexTheme
import brain.reaction.puzzle.packEx18.ui.theme.blueBorder
import brain.reaction.puzzle.packEx19.views.LifecycleListenerEx
import brain.reaction.puzzle.packEx20.models.Ex20ViewModel
import brain.reaction.puzzle.packMain.ui.theme.green
import java.text.DecimalFormat
import kotlin.math.abs

/**
 * Holds no state of its own; everything the screen shows comes from Ex20ViewModel inside the
 * composable content.
 */
class Ex20Activity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ReflexTheme over a full-screen primary Surface that holds Ex20View.
        setContent(content = ComposableSingletonsEx20ActivityKt.themedEx20Screen)
    }

    companion object {
        const val EX_ID = "EX_ID"

        /**
         * Builds an explicit intent for this activity that carries id as an Int extra under EX_ID.
         */
        fun newInstance(ctx: Context, id: Int): Intent {
            return Intent(ctx, Ex20Activity::class.java).apply {
                putExtra(EX_ID, id)
            }
        }
    }
}

/**
 * Entry composable that takes the view model from the surrounding ViewModelStoreOwner. That model
 * outlives configuration changes, so the timer and grids survive rotation.
 */
@Composable
fun Ex20View(modifier: Modifier = Modifier) {
    val model = viewModel<Ex20ViewModel>()
    // Keyed on model, so LifecycleListenerEx gets the same lambda instance across recompositions
    // and a new one only if the model object changes. This lambda resumes the timer only after the
    // level has been shown, so it cannot start a countdown behind the Show button.
    val showFreezeDialog = remember(model) {
        {
            if (model.levelShown.value == true) {
                model.resumeTimer()
            }
        }
    }
    // Pauses unconditionally; pausing before the level starts is left to the model to handle.
    val hideFreezeDialog = remember(model) {
        {
            model.pauseTimer()
        }
    }

    // The resume lambda is passed first and the pause lambda second, matching the parameter order
    // of LifecycleListenerEx.
    LifecycleListenerEx(showFreezeDialog, hideFreezeDialog)

    Ex20View(modifier, model)

}

/**
 * Layout overload that accepts a null model so previews can render. With a null model every
 * observed value is null and every fallback below applies.
 */
@Composable
fun Ex20View(
    modifier: Modifier,
    model: Ex20ViewModel?,
    previewLevel: Boolean = false
) {
    val context = LocalContext.current
    // Null when the context is not an Activity, as in a preview. The close button and finishGame
    // then get no activity to finish.
    val activity = context as? Activity
    ConstraintLayout(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.primary)
            .safeDrawingPadding()
    ) {
        // Each of these is null when model is null, and its value is null until the LiveData
        // emits.
        val timer = model?.timer?.observeAsState()
        val levelShown = model?.levelShown?.observeAsState()
        val angleRight = model?.angleRight?.observeAsState()
        val showAngle = model?.showAngle?.observeAsState()
        val onFinish = model?.onFinish?.observeAsState()
        // Read from the current configuration, so rotating the device recomposes with the new
        // value. It chooses the gap between the answer buttons and feeds ImagesConstraint.
        val orientation = LocalConfiguration.current.orientation
        // Re-runs whenever onFinish changes; once it is true, the rounds and errors go to
        // FinishGameActivity and the screen closes.
        LaunchedEffect(onFinish?.value) {
            // The null check keeps the preview, which has no model, from ever calling finishGame.
            if (model != null) finishGame(onFinish, activity, model)
        }
        // createRefs hands out the references in declaration order; each one anchors exactly one
        // child below.
        val (
            referenceIb,
            referenceTitle,
            referenceFullTitle,
            referenceTimerStart,
            referenceTimer,
            referenceImageRow,
            referenceButtonRow,
            referenceAngle
        ) = createRefs()

        // Exit button
        IconButton(
            modifier = modifier
                .size(48.dp)
                .constrainAs(referenceIb, TopEndConstraint),
            onClick = {
                activity?.finish()
            },
            content = {
                Icon(
                    modifier = modifier,
                    painter = painterResource(id = R.drawable.baseline_close_24),
                    contentDescription = null,
                    tint = colorResource(R.color.text_color)
                )
            }
        )
        Text(
            text = stringResource(R.string.exerciseName20),
            modifier = modifier.constrainAs(referenceTitle, TopStartConstraint),
            color = colorResource(R.color.text_color),
            fontSize = 32.sp,
            fontFamily = FontFamily(Font(R.font.helvetica_neue_black))
        )
        Text(
            text = stringResource(R.string.text_full_ex20),
            modifier = modifier.constrainAs(referenceFullTitle, TitleConstraint(referenceTitle)),
            color = colorResource(R.color.text_color_light),
            fontSize = 14.sp,
            fontFamily = FontFamily.SansSerif
        )
        // previewLevel forces the level layout without a model. Otherwise the layout switches only
        // when levelShown is exactly true, so null and false both keep the Show button.
        if (levelShown?.value == true || previewLevel) {
            Row(
                modifier = modifier
                    .constrainAs(referenceTimer, DescriptionConstraint(referenceFullTitle)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val dotColor = model?.dotColor?.observeAsState()
                // Remembered so the formatter is not rebuilt on every tick. The "00" pattern pads
                // to two digits and rounds half-even: 7f gives "07" and 30f gives "30".
                val formatter = remember { DecimalFormat("00") }
                // A null color animates toward transparent, so the dot fades out instead of
                // vanishing.
                val animatedDotColor =
                    animateColorAsState(dotColor?.value ?: Color.Transparent, label = "dotColor")

                // Relaunches on every new dot color value, cancelling the previous run of
                // resetDotColor if it is still suspended.
                LaunchedEffect(dotColor?.value) {
                    resetDotColor(model)
                }

                // Shows "00:30" when no timer value exists yet, for example in the preview.
                Text(
                    text = "00:" + formatter.format(timer?.value ?: 30f),
                    color = colorResource(R.color.text_color),
                    fontSize = 25.sp,
                    fontFamily = FontFamily(Font(R.font.helvetica_neue_black))
                )
                Spacer(modifier.width(8.dp))
                Spacer(
                    modifier = modifier
                        .size(14.dp)
                        .background(
                            color = animatedDotColor.value,
                            shape = RoundedCornerShape(7.dp)
                        )
                )
            }

            // Hidden only when the angle is exactly 0f. A null angle still passes this check and
            // shows "∠0°". For example, -45.7f truncates to -45, which prints as "∠45°".
            if (showAngle?.value == true && angleRight?.value != 0f) {
                Text(
                    text = "∠" + abs((angleRight?.value ?: 0f).toInt()) + "°",
                    modifier = modifier.constrainAs(referenceAngle, ImagesTimerConstraints(referenceImageRow, referenceTimer)),
                    color = colorResource(R.color.text_color),
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.helvetica_neue_bold))
                )
            }

            // The angle label is constrained against this row and the timer, so the row keeps its
            // reference even when the label is not drawn.
            Row(
                modifier = modifier
                    .constrainAs(referenceImageRow, TimerConstraint(referenceTimer, referenceFullTitle)),
                verticalAlignment = Alignment.Top
            ) {
                val imagesLeft = model?.imagesLeft?.observeAsState()
                val imagesRight = model?.imagesRight?.observeAsState()
                // The left grid is never rotated, so it is the reference the rotated right grid is
                // judged against.
                ImagePixel(
                    modifier = modifier,
                    state = imagesLeft
                )
                Spacer(modifier.width(24.dp))
                // rotate turns the grid about its own centre, clockwise for positive degrees. The
                // layout box stays 144dp square while the drawn content turns.
                ImagePixel(
                    modifier = modifier.rotate(
                        angleRight?.value ?: 0f
                    ),
                    state = imagesRight
                )
            }

            Row(
                modifier = modifier
                    .padding(bottom = 48.dp)
                    .constrainAs(referenceButtonRow, ImagesConstraint(referenceImageRow, orientation, referenceFullTitle)),
                verticalAlignment = Alignment.Top
            ) {
                val errorEffectLeft = model?.errorEffectLeft?.observeAsState()
                val errorEffectRight = model?.errorEffectRight?.observeAsState()
                val errorShakeLeft = model?.errorShakeLeft?.observeAsState()
                val errorShakeRight = model?.errorShakeRight?.observeAsState()
                // Setting errorShakeLeft to true tilts the button to 3 degrees in 50 ms. Setting
                // it back to false springs it to 0 with a high bounce. A null flag targets 0 but
                // uses the tween, because only an explicit false selects the spring. The finished
                // listener runs when each of these animations ends.
                val shakeAngleLeft by animateFloatAsState(
                    targetValue = if (errorShakeLeft?.value == true) 3f else 0f,
                    animationSpec = if (errorShakeLeft?.value == false) spring(
                        dampingRatio = Spring.DampingRatioHighBouncy,
                        stiffness = Spring.StiffnessMedium
                    )
                    else tween(durationMillis = 50),
                    label = "animateErrorLeft",
                    finishedListener = AnimateErrorLeft(model)
                )
                // Mirrors the left shake, driven by errorShakeRight and reporting to
                // AnimateErrorRight.
                val shakeAngleRight by animateFloatAsState(
                    targetValue = if (errorShakeRight?.value == true) 3f else 0f,
                    animationSpec = if (errorShakeRight?.value == false) spring(
                        dampingRatio = Spring.DampingRatioHighBouncy,
                        stiffness = Spring.StiffnessMedium
                    )
                    else tween(durationMillis = 50),
                    label = "animateErrorRight",
                    finishedListener = AnimateErrorRight(model)
                )
                // Both buttons use weight 1f, so they split whatever width the spacer between them
                // leaves. The container shows the model's error color while it is set and white
                // otherwise.
                ElevatedButton(
                    onClick = ImagesSameAction(model),
                    modifier = modifier
                        .weight(1f)
                        .rotate(shakeAngleLeft),
                    shape = RoundedCornerShape(14.dp),
                    colors = ButtonDefaults.elevatedButtonColors(
                        containerColor = errorEffectLeft?.value ?: Color.White
                    ),
                    elevation = ButtonDefaults.elevatedButtonElevation(
                        defaultElevation = 5.dp,
                        pressedElevation = 1.dp
                    ),
                    border = BorderStroke(2.dp, blueBorder),
                    content = ComposableSingletonsEx20ActivityKt.equalSign
                )
                // In landscape the 384dp gap pushes the buttons toward the outer edges. In
                // portrait they sit 24dp apart.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    Spacer(modifier.width(24.dp))
                } else {
                    Spacer(modifier.width(384.dp))
                }
                // Same styling as the equal button; only the action, the shake value and the error
                // color differ.
                ElevatedButton(
                    onClick = ImagesDifferentAction(model),
                    modifier = modifier
                        .weight(1f)
                        .rotate(shakeAngleRight),
                    shape = RoundedCornerShape(14.dp),
                    colors = ButtonDefaults.elevatedButtonColors(
                        containerColor = errorEffectRight?.value ?: Color.White
                    ),
                    elevation = ButtonDefaults.elevatedButtonElevation(
                        defaultElevation = 5.dp,
                        pressedElevation = 1.dp
                    ),
                    border = BorderStroke(2.dp, blueBorder),
                    content = ComposableSingletonsEx20ActivityKt.notEqualSign
                )
            }
        } else {
            // Starts the game; startTimer sets levelShown, which switches to the level layout.
            ElevatedButton(
                content = {
                    Spacer(Modifier.width(4.dp))
                    Text(
                        text = "Show",
                        fontSize = 18.sp,
                        color = Color.White,
                        fontFamily = FontFamily(Font(R.font.helvetica_neue_medium))
                    )
                    Spacer(Modifier.width(4.dp))
                },
                onClick = StartGameAction(model),
                modifier = modifier
                    .height(48.dp)
                    .constrainAs(referenceTimerStart, ContentPaddingConstraint),
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.elevatedButtonColors(
                    containerColor = colorResource(R.color.text_color)
                )
            )
        }
    }
}

@Composable
private fun ImagePixel(modifier: Modifier = Modifier, state: State<List<Boolean>?>?) {
    // Expects a row-major list of gridSize * gridSize booleans. A null state or null value falls
    // back to 36 true cells, so the whole 144dp square is green.
    val gridSize = 6
    val squareSize = 24.dp
    Box(
        modifier = modifier
            .size(
                gridSize * squareSize
            )
            .clip(RoundedCornerShape(8.dp))
            .border(2.dp, colorResource(R.color.text_color), RoundedCornerShape(8.dp))
    ) {
        (state?.value
            ?: List(gridSize * gridSize) { true }).forEachIndexed { index, isGreen ->
                val row = index / gridSize
                // Index 7 gives row 1 and col 1, which places the cell at an offset of 24dp, 24dp.
                val col = index % gridSize
                // False cells draw nothing, leaving the primary background visible inside the
                // border.
                if (isGreen) {
                    Box(
                        modifier = Modifier
                            .offset(
                                x = col * squareSize,
                                y = row * squareSize
                            )
                            .size(squareSize)
                            .background(green)
                    )
                }
            }
    }
}

/**
 * Uses no view model, with previewLevel true so the full level layout renders without
 * pressing Show.
 */
@Preview
@Composable
fun GreetingPreview4() {
    ReflexTheme {
        // With a null model the preview shows "00:30", all-green grids, no angle label and two
        // white buttons.
        Ex20View(
            modifier = Modifier,
            model = null,
            previewLevel = true
        )
    }
}
