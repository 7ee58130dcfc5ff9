/*
 * Displays five skill scores passed in by newInstance. GreetingTestResult reads them once,
 * averages them, and draws each score as a number out of 1000 plus a coloured bar. The rows fill
 * one after another through callbacks: the number chain and the bar chain each move on when one
 * row's animation finishes, and the last bar's finish reveals the overall score block. Child
 * composables get the caller's MutableState objects and write to them to open the bottom sheet or
 * trigger that reveal. The bottom button opens the subscription screen and closes this one.
 */
package brain.reaction.puzzle.packTestResult.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packEx18.ui.theme.ReflexTheme
import brain.reaction.puzzle.packEx18.ui.theme.progressBlue
import brain.reaction.puzzle.packEx18.ui.theme.progressBlueLight
import brain.reaction.puzzle.packEx18.ui.theme.progressGreen
import brain.reaction.puzzle.packEx18.ui.theme.progressOrange
import brain.reaction.puzzle.packEx18.ui.theme.progressPurple
import brain.reaction.puzzle.packEx18.ui.theme.progressRed
import brain.reaction.puzzle.subs.views.SubsActivity
import brain.reaction.puzzle.utils.ActivityComponentAdditions
import com.google.firebase.perf.FirebasePerformance
import com.holix.android.bottomsheetdialog.compose.BottomSheetDialog

/**
 * Hosts the result screen. All of its UI comes from themedTestResult, and the scores reach it only
 * through the launching Intent's extras, under the companion's keys.
 */
class TestResultActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The trace starts before anything else and stops last, so it spans edge-to-edge setup,
        // super.onCreate, setContent and the fully-drawn report.
        val trace = FirebasePerformance.startTrace("TestResultActivity_onCreateTrace")
        // Edge-to-edge lets content draw behind the status and navigation bars. That is why the
        // screen's spacers and paddings add the system bar insets themselves.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            themedTestResult()
        }

        ActivityComponentAdditions.reportFullyDrawn(this)
        trace.stop()
    }

    companion object {

        /**
         * These extra keys are shared by newInstance, which writes them, and GreetingTestResult,
         * which reads them. A key that does not match leaves the reader with its 1f default and no
         * error.
         */
        const val MEMORY = "memory"
        const val PROBLEM_SOLVING = "problemSolving"
        const val REACTION = "reaction"
        const val MENTAL_AGILITY = "mentalAgility"
        const val FOCUS = "focus"

        /**
         * Reaction is the only nullable score. A null is still put as an extra, and on the reading
         * side a missing or null extra comes back as the 1f default.
         */
        fun newInstance(
            context: Context,
            memory: Float,
            problemSolving: Float,
            reaction: Float?,
            mentalAgility: Float,
            focus: Float,
        ): Intent = Intent(context, TestResultActivity::class.java).apply {
            putExtra(MEMORY, memory)
            putExtra(PROBLEM_SOLVING, problemSolving)
            putExtra(REACTION, reaction)
            putExtra(MENTAL_AGILITY, mentalAgility)
            putExtra(FOCUS, focus)
        }
    }
}


/**
 * Reads the scores on first composition and keeps them in remember, so recomposition does not read
 * the Intent again. It also owns every state object that drives the staged animations, the reveal
 * and the sheet.
 */
@Composable
fun GreetingTestResult(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val activity = context as? Activity
    // If the context is not an Activity or an extra is absent, the score falls back to 1f, so such
    // a screen shows 1000 for that skill.
    val rbMemory = remember { activity?.intent?.getFloatExtra(TestResultActivity.MEMORY, 1f) ?: 1f }
    val rbProblemSolving = remember { activity?.intent?.getFloatExtra(TestResultActivity.PROBLEM_SOLVING, 1f) ?: 1f }
    val rbReaction = remember { activity?.intent?.getFloatExtra(TestResultActivity.REACTION, 1f) ?: 1f }
    val rbMentalAgility = remember { activity?.intent?.getFloatExtra(TestResultActivity.MENTAL_AGILITY, 1f) ?: 1f }
    val rbFocus = remember { activity?.intent?.getFloatExtra(TestResultActivity.FOCUS, 1f) ?: 1f }
    // This is the plain mean of the five scores. For example, 0.8, 0.6, 0.5, 0.7 and 0.9 sum to
    // 3.5, giving 0.7, which shows as 700/1000 and a bar filling 70% of its track.
    val resultRb = remember { (rbMemory + rbProblemSolving + rbReaction + rbMentalAgility + rbFocus) / 5 }
    // The number and bar animations start from placeholders (50 and a 5% bar), so each row
    // animates from there to its real value once its turn in the chain sets it here. null marks a
    // row whose turn has not come.
    val animValueMemory = remember{ mutableStateOf<Int?>(null) }
    val animValueProblemSolving = remember{ mutableStateOf<Int?>(null) }
    val animValueReaction = remember{ mutableStateOf<Int?>(null) }
    val animValueMentalAgility = remember{ mutableStateOf<Int?>(null) }
    val animValueFocus = remember{ mutableStateOf<Int?>(null) }

    // The bar fractions run a separate chain from the numbers. Each ProgressColor finish sets the
    // next bar no matter where the number texts are, so both chains advance side by side at the
    // same pace.
    val animProgressMemory = remember{ mutableStateOf<Float?>(null) }
    val animProgressProblemSolving = remember{ mutableStateOf<Float?>(null) }
    val animProgressReaction = remember{ mutableStateOf<Float?>(null) }
    val animProgressMentalAgility = remember{ mutableStateOf<Float?>(null) }
    val animProgressFocus = remember{ mutableStateOf<Float?>(null) }
    // Set by the Learn more button inside RBSIndex and cleared when the sheet is dismissed.
    // ShowDialog composes the sheet only while this is true.
    val isShowDialog = remember { mutableStateOf(false) }
    // Stays false until the Focus bar, the last one, finishes, and RBsAnimate shows the overall
    // score block only after that.
    val isAnimRBS = remember { mutableStateOf(false) }


    // Colour and string resources are read once and remembered without keys, so recomposition does
    // not read them again.
    val colorLight = remember {
        Color(context.getColor(R.color.text_color_light))
    }
    val colorText = remember {
        Color(context.getColor(R.color.text_color))
    }
    val titleMemory = remember {
        context.getString(R.string.memory)
    }
    val titleProblemSolving = remember {
        context.getString(R.string.problem_solving)
    }
    val titleReactionSpeed = remember {
        context.getString(R.string.reaction_speed)
    }
    val titleMentalAgility = remember {
        context.getString(R.string.mental_agility)
    }
    val titleFocus = remember {
        context.getString(R.string.focus)
    }
    val titleGreatStart = remember {
        context.getString(R.string.great_start)
    }
    val titleKeepUp = remember {
        context.getString(R.string.keep_up_with_the_good_work)
    }
    Box(modifier = modifier.fillMaxWidth()) {
        // Runs once when the Box first enters composition. It starts both chains by giving the
        // Memory row its real value, and every later row is set from a finish callback. At 520 ms
        // per step, the five rows take about 2.6 s before the overall block appears.
        LaunchedEffect(Unit) {
            animProgressMemory.value = rbMemory
            // Scores are shown on a 0 to 1000 scale and truncated toward zero, so 0.7346 shows as
            // 734.
            animValueMemory.value = (rbMemory * 1000).toInt()
        }
        // Scrolls vertically so every row stays reachable on short screens. The navigation bar
        // padding keeps the content off that bar.
        Column(
            modifier = modifier
                .windowInsetsPadding(WindowInsets.navigationBars)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TopSpacer(modifier)
            Text(
                modifier = modifier
                    .alpha(0.92f)
                    .padding(start = 48.dp, end = 48.dp),
                text = titleGreatStart,
                color = colorText,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 36.sp,
                fontSize = 34.sp
            )
            // Second Text
            Spacer(modifier = modifier.height(12.dp))
            Text(
                modifier = modifier
                    .alpha(0.72f)
                    .fillMaxWidth()
                    .padding(start = 48.dp, end = 48.dp),
                textAlign = TextAlign.Center,
                lineHeight = 22.sp,
                text = titleKeepUp,
                fontWeight = FontWeight.Medium,
                color = colorLight,
                fontSize = 16.sp
            )
            Spacer(modifier = modifier.height(48.dp))
            // Sits above the rows, so when the block is revealed it expands in place and pushes
            // the rows down.
            RBsAnimate(isAnimRBS, modifier, isShowDialog, resultRb, colorLight, colorText)
            // Each row's number finish sets the target of the next row's number. The lambdas
            // ignore the finished value they are handed.
            TitleProgress(modifier, titleMemory, animValueMemory, colorText, colorLight, onFinished = {
                animValueProblemSolving.value = (rbProblemSolving * 1000).toInt()
            })
            Spacer(modifier = modifier.height(7.dp))
            // This is the bar chain's step for the same row, and it advances independently of the
            // number above it.
            ProgressColor(modifier, animProgressMemory, progressRed, colorLight, onFinished = {
                animProgressProblemSolving.value = rbProblemSolving
            })
            Spacer(modifier = modifier.height(21.dp))
            TitleProgress(modifier, titleProblemSolving, animValueProblemSolving, colorText, colorLight, onFinished = {
                animValueReaction.value = (rbReaction * 1000).toInt()
            })
            Spacer(modifier = modifier.height(7.dp))
            ProgressColor(modifier, animProgressProblemSolving, progressBlue, colorLight, onFinished = {
                animProgressReaction.value = rbReaction
            })
            Spacer(modifier = modifier.height(21.dp))
            TitleProgress(modifier, titleReactionSpeed, animValueReaction, colorText, colorLight, onFinished = {
                animValueMentalAgility.value = (rbMentalAgility * 1000).toInt()
            })
            Spacer(modifier = modifier.height(7.dp))
            ProgressColor(modifier, animProgressReaction, progressPurple, colorLight, onFinished = {
                animProgressMentalAgility.value = rbMentalAgility
            })
            Spacer(modifier = modifier.height(21.dp))
            TitleProgress(modifier, titleMentalAgility, animValueMentalAgility, colorText, colorLight, onFinished = {
                animValueFocus.value = (rbFocus * 1000).toInt()
            })
            Spacer(modifier = modifier.height(7.dp))
            ProgressColor(modifier, animProgressMentalAgility, progressOrange, colorLight, onFinished = {
                animProgressFocus.value = rbFocus
            })
            Spacer(modifier = modifier.height(21.dp))
            // Empty because the number chain ends here. The overall score is revealed by the Focus
            // bar's finish instead.
            TitleProgress(modifier, titleFocus, animValueFocus, colorText, colorLight, onFinished = {

            })
            Spacer(modifier = modifier.height(7.dp))
            // Last link of the bar chain: its finish reveals the overall score block above the
            // rows.
            ProgressColor(modifier, animProgressFocus, progressBlueLight, colorLight, onFinished = {
                isAnimRBS.value = true
            })
            BottomSpacer(modifier)
        }
        //bottom button
        ElevatedButton(
            onClick = {
                context.startActivity(SubsActivity.newInstance(context))
                (context as? Activity)?.finish()
            },
            modifier = Modifier
                .safeDrawingPadding()
                .height(48.dp)
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp)
                .offset(y = (-24).dp),
            shape = RoundedCornerShape(6.dp),
            colors = ButtonDefaults.elevatedButtonColors(
                containerColor = colorText,
            ),
            content = {
                Text(
                    text = stringResource(R.string.see_unlimited_access).uppercase(),
                    fontSize = 15.sp,
                    letterSpacing = 2.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color.White
                )
            }
        )
        // Composed last inside the Box, and it draws nothing until the flag turns true.
        ShowDialog(isShowDialog, modifier, colorText, colorLight)
    }
}

/**
 * Composes the bottom sheet only while the flag is true. Dismissing the sheet clears the flag,
 * which removes the sheet on the next recomposition. The same flag is also handed to
 * ConstraintContent.
 */
@Composable
private fun ShowDialog(
    isShowDialog: MutableState<Boolean>,
    modifier: Modifier,
    colorText: Color,
    colorLight: Color,
) {
    if (isShowDialog.value) {
        BottomSheetDialog(onDismissRequest = {
            isShowDialog.value = false
        }, content = {
            Surface(
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            ) {
                // safeDrawingPadding keeps the sheet content clear of system bars and display
                // cutouts.
                ConstraintLayout(
                    modifier = modifier
                        .safeDrawingPadding()
                ) {
                    ConstraintContent(modifier, colorText, isShowDialog, colorLight)
                }
            }

        })
    }
}

/**
 * Declared on ColumnScope so it uses the Column version of AnimatedVisibility, whose default enter
 * animation fades in and expands vertically.
 */
@Composable
private fun ColumnScope.RBsAnimate(
    isAnimRBS: MutableState<Boolean>,
    modifier: Modifier,
    isShowDialog: MutableState<Boolean>,
    resultRb: Float,
    colorLight: Color,
    colorText: Color,
) {
    AnimatedVisibility(isAnimRBS.value) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            RBSIndex(modifier, isShowDialog, resultRb, colorLight, colorText)
        }
    }
}

/**
 * Adds the status bar height to 48 dp because edge-to-edge leaves the top of the content under
 * that bar. With a 24 dp status bar, for example, the gap is 72 dp.
 */
@Composable
private fun TopSpacer(modifier: Modifier) {
    Spacer(
        modifier = modifier.height(
            48.dp + WindowInsets.statusBars
                .asPaddingValues()
                .calculateTopPadding()
        )
    )
}

/**
 * Reserves 112 dp plus the navigation bar height at the end of the scroll. The bottom button is 48
 * dp tall and lifted 24 dp, so the last bar can be scrolled clear of it.
 */
@Composable
private fun BottomSpacer(modifier: Modifier) {
    Spacer(
        modifier = modifier.height(
            112.dp + WindowInsets.navigationBars
                .asPaddingValues()
                .calculateBottomPadding()
        )
    )
}

/**
 * Draws the overall score: a pill-shaped track whose green fill spans resultRb of its width, the
 * score out of 1000, and a Learn more button that opens the sheet.
 */
@Composable
private fun RBSIndex(
    modifier: Modifier,
    isShowDialog: MutableState<Boolean>,
    resultRb: Float,
    colorLight: Color,
    colorText: Color
) {
    // The border fades from alpha 0.54 to 0.05 of colorLight, left to right.
    val rbsGradient = remember {
        Brush.horizontalGradient(
            listOf(
                colorLight.copy(alpha = 0.54f),
                colorLight.copy(alpha = 0.05f)
            )
        )
    }
    Text(
        modifier = modifier
            .alpha(0.92f)
            .fillMaxWidth()
            .padding(start = 24.dp, end = 24.dp),
        text = stringResource(R.string.your_starting_rbs),
        fontWeight = FontWeight.Bold,
        color = colorText,
        fontSize = 18.sp
    )
    Spacer(modifier = modifier.height(4.dp))
    Text(
        modifier = modifier
            .alpha(0.72f)
            .fillMaxWidth()
            .padding(start = 24.dp, end = 24.dp),
        text = stringResource(R.string.this_is_a_measure_of_your_progress_in_reflex),
        fontWeight = FontWeight.Medium,
        color = colorLight,
        fontSize = 13.sp
    )

    Spacer(modifier = modifier.height(8.dp))
    // The 19 dp radius is half the 38 dp height, which gives the track round ends. The inner fill
    // uses 13 dp, which is 19 minus its 6 dp inset, so the two curves stay parallel.
    Box(
        modifier = modifier
            .height(38.dp)
            .fillMaxWidth()
            .padding(start = 24.dp, end = 24.dp)
            .border(
                width = 3.dp,
                shape = RoundedCornerShape(19.dp),
                brush = rbsGradient
            )
    ) {
        // The width fraction is applied before the 6 dp padding, so the green fill sits inset
        // within that fraction. A resultRb of 0.7 covers 70% of the track width, less the inset.
        Box(
            modifier = modifier
                .fillMaxWidth(resultRb)
                .fillMaxHeight()
                .padding(6.dp)
                .background(
                    color = progressGreen,
                    shape = RoundedCornerShape(13.dp)
                )
        )
    }
    Spacer(modifier = modifier.height(8.dp))
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 24.dp, end = 24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Uses the same truncated 0 to 1000 scale as the skill rows, so the overall figure is
        // comparable with theirs.
        Text(
            modifier = modifier.alpha(0.92f),
            text = (resultRb * 1000).toInt().toString(),
            fontWeight = FontWeight.Bold,
            color = colorText,
            fontSize = 21.sp
        )
        Spacer(modifier = modifier.width(3.dp))
        Text(
            modifier = modifier
                .padding(top = 1.dp)
                .alpha(0.72f),
            text = "/1000",
            fontWeight = FontWeight.Medium,
            color = colorLight,
            fontSize = 19.sp
        )

        // Fills the rest of the row so that BottomEnd alignment pushes the button to the row's
        // right end.
        Box(
            modifier = modifier
                .fillMaxWidth()
        ) {
            Button(
                modifier = modifier
                    .padding(top = 1.dp)
                    .align(Alignment.BottomEnd),
                contentPadding = PaddingValues(3.dp),
                onClick = {
                    isShowDialog.value = true
                }
            ) {
                Text(
                    text = stringResource(R.string.learn_more).uppercase(),
                    modifier = modifier.alpha(0.72f),
                    fontWeight = FontWeight.Medium,
                    color = colorLight,
                    fontSize = 14.sp,
                )
            }
        }
    }
    Spacer(modifier = modifier.height(32.dp))
}


/**
 * Shows a skill name beside an animated whole-number score. It reports the end of the animation so
 * the caller can start the next row.
 */
@Composable
private fun TitleProgress(
    modifier: Modifier,
    title: String,
    valueProgress: MutableState<Int?>,
    titleColor: Color,
    colorLight: Color,
    onFinished: (Int) -> Unit
) {
    // While the state is null, the target stays at the 50 placeholder, which equals the start
    // value. Nothing animates and onFinished is not called, so the row waits until the row before
    // it sets a real value.
    val animatedValue: Int by animateIntAsState(
        targetValue = valueProgress.value ?: 50,
        tween(durationMillis = 520),
        finishedListener = onFinished,
        label = "animPrg1",
    )
    // A value equal to the placeholder starts no animation, so its finish is called here.
    LaunchedEffect(valueProgress.value) { valueProgress.value?.takeIf { it == 50 }?.let(onFinished) }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 24.dp),
        verticalAlignment = Alignment.Top
    ) {
        Text(
            modifier = modifier.alpha(0.92f),
            text = title,
            fontWeight = FontWeight.Medium,
            color = titleColor,
            fontSize = 14.sp
        )
        Spacer(modifier = modifier.width(16.dp))
        Text(
            modifier = modifier.alpha(0.72f),
            text = animatedValue.toString(),
            fontWeight = FontWeight.Medium,
            color = colorLight,
            fontSize = 14.sp
        )
    }
}

@Composable
private fun ProgressColor(
    modifier: Modifier,
    valueProgress: MutableState<Float?>,
    colorBar: Color,
    colorLight: Color,
    onFinished: (Float) -> Unit
) {
    // Works like TitleProgress but for the bar fraction. A null state holds the 0.05f stub without
    // animating, and a real value animates over 520 ms before onFinished fires.
    val animatedValue: Float by animateFloatAsState(
        targetValue = valueProgress.value ?: 0.05f,
        tween(durationMillis = 520),
        finishedListener = onFinished,
        label = "animPrg1",
    )
    // A value equal to the placeholder starts no animation, so its finish is called here.
    LaunchedEffect(valueProgress.value) { valueProgress.value?.takeIf { it == 0.05f }?.let(onFinished) }
    // The track fades from alpha 0.34 to 0.05, left to right, and is remembered once per row.
    val rbsGradient = remember {
        Brush.horizontalGradient(
            listOf(
                colorLight.copy(alpha = 0.34f),
                colorLight.copy(alpha = 0.05f)
            )
        )
    }
    // An 18 dp height with 9 dp corners makes both the track and the fill inside it pill-shaped.
    Row(
        modifier = modifier
            .height(18.dp)
            .fillMaxWidth()
            .padding(start = 24.dp, end = 24.dp)
            .background(
                brush = rbsGradient,
                shape = RoundedCornerShape(9.dp)
            ),
        verticalAlignment = Alignment.Top
    ) {
        Box(
            modifier = modifier
                .fillMaxWidth()
        ) {
            // The fill's width follows the animated fraction of the track width.
            Box(
                modifier = modifier
                    .fillMaxWidth(animatedValue)
                    .fillMaxHeight()
                    .background(
                        color = colorBar,
                        shape = RoundedCornerShape(9.dp)
                    )
            )
            // A 7 dp white mark is fixed at the track's centre and drawn over the fill. The 3 dp
            // top and bottom padding leaves it 12 dp tall, and it does not move with the value.
            Box(
                modifier = modifier
                    .width(7.dp)
                    .padding(top = 3.dp, bottom = 3.dp)
                    .fillMaxHeight()
                    .align(Alignment.Center)
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(4.dp)
                    )
            )
        }
    }
}


/**
 * showSystemUi draws the status and navigation bars in the preview, so the inset-based spacing can
 * be checked.
 */
@Preview(
    showSystemUi = true
)
@Composable
fun GreetingPreview2() {
    ReflexTheme {
        GreetingTestResult()
    }
}
