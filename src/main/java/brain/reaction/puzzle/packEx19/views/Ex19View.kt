/*
 * Builds the Ex19 screen. Ex19View takes the Ex19ViewModel, pauses and resumes its timer with the
 * screen's lifecycle, and passes it the exercise id from the intent. Once finished turns true, it
 * calls finishGame to open the result screen. All drawing goes to Ex19ConstraintContent, which
 * receives the view model's LiveData as observed States plus the orientation and theme. The
 * remaining functions supply its pieces: the info button and bottom sheet, constraint blocks, and
 * callbacks that return a judged button to TypeStatusBtn.OTHER.
 */
package brain.reaction.puzzle.packEx19.views

import android.app.Activity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packEx19.models.Ex19ViewModel
import brain.reaction.puzzle.packEx19.models.TypeStatusBtn
import com.holix.android.bottomsheetdialog.compose.BottomSheetDialog
import java.text.DecimalFormat

/** The dual n-back screen: title, the info button, N and Start, then the grid with its two buttons. */
@Composable
fun Ex19View(activity: Activity? = LocalContext.current as? Activity) {
    // viewModel() returns the instance kept by the nearest ViewModelStoreOwner, so the same view
    // model outlives recomposition and rotation.
    val viewModel = viewModel<Ex19ViewModel>()
    // Leaving the screen holds the timer; coming back with the level shown lets it go on.
    LifecycleListenerEx({ if (viewModel.levelShown.value == true) viewModel.resumeTimer() }, viewModel::pauseTimer)
    // Keyed on the view model, so this runs once per instance. The id defaults to 18 when the
    // extra is absent, and setId is not called at all when there is no activity or intent.
    LaunchedEffect(viewModel) { activity?.intent?.getIntExtra(Ex19Activity.EX_ID, 18)?.let { viewModel.setId(it) } }
    val finished = viewModel.finished.observeAsState()
    // Keyed on the flag, so finishGame runs once when it turns true rather than on every
    // recomposition.
    LaunchedEffect(finished.value) { if (finished.value == true) finishGame(activity, viewModel) }
    val orientation = LocalConfiguration.current.orientation
    ConstraintLayout(Modifier.fillMaxSize().safeDrawingPadding()) {
        // Without an activity, the block returns before anything is laid out. The trailing ()
        // calls the content that Ex19ConstraintContent returns, and DecimalFormat("00") pads to
        // two digits, so 5 becomes "05".
        Ex19ConstraintContent(
            scope = this, onHelpersChanged = {}, modifier = Modifier, isDarkTheme = isSystemInDarkTheme(),
            timerOn = viewModel.levelShown.observeAsState(), orientation = orientation,
            nBack = viewModel.nBack.observeAsState(), letterError = viewModel.letterError.observeAsState(),
            positionError = viewModel.positionError.observeAsState(), enabled = viewModel.enabled.observeAsState(false),
            activity = activity ?: return@ConstraintLayout, df = DecimalFormat("00"), timerClock = viewModel.timer.observeAsState(),
            heightBox = 78f, viewModel = viewModel, nBackCoefficient = viewModel.nBackCoefficient.observeAsState(),
            isStarting = viewModel.isStarting.observeAsState(false),
        )()
    }
}

/** Opens the info sheet. */
internal fun showDialogAction(isDialogOpen: MutableState<Boolean>): () -> Unit = { isDialogOpen.value = true }

/** The info button's icon. */
internal fun timerButtonContent(modifier: Modifier): @Composable RowScope.() -> Unit = {
    Icon(painterResource(R.drawable.ic_menu_2_2_qes), null, modifier.padding(vertical = 6.dp), tint = colorResource(R.color.text_color))
}

/** The info sheet on dual n-back, its diagram and its links. */
@Composable
internal fun ShowDialog(isDialogOpen: MutableState<Boolean>, modifier: Modifier) {
    // While the sheet is closed, nothing is composed. Dismissing it sets the flag to false, so the
    // next recomposition removes it.
    if (!isDialogOpen.value) return
    val context = LocalContext.current
    BottomSheetDialog(onDismissRequest = { isDialogOpen.value = false }) {
        Surface(color = MaterialTheme.colorScheme.primary) {
            ConstraintLayout(Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
                Ex19DialogContent(this, {}, modifier, context)()
            }
        }
    }
}

/**
 * Places the element 16dp below text, aligned with its start.
 */
internal fun buttonConstraints(text: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    top.linkTo(text.bottom, 16.dp)
    start.linkTo(text.start)
}

/**
 * Centres the element vertically on isPlay and keeps it 24dp from the parent end.
 */
internal fun rowConstraints(text: ConstrainedLayoutReference, isPlay: ConstrainedLayoutReference, orientation: Int): ConstrainScope.() -> Unit = {
    top.linkTo(isPlay.top)
    bottom.linkTo(isPlay.bottom)
    end.linkTo(parent.end, 24.dp)
}

/**
 * Centres the grid vertically between isPlay's bottom and linearPl's top with 16dp on each side,
 * and horizontally in the parent.
 */
internal fun gridConstraints(isPlay: ConstrainedLayoutReference, linearPl: ConstrainedLayoutReference, text: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    linkTo(isPlay.bottom, linearPl.top, 16.dp, 16.dp)
    linkTo(parent.start, parent.end)
}

/**
 * Places the N label 32dp below isPlay, aligned with the start of text.
 */
internal fun nLabelConstraints(isPlay: ConstrainedLayoutReference, text: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    top.linkTo(isPlay.bottom, 32.dp)
    start.linkTo(text.start)
}

/** Once a judged colour has shown, the button returns to idle. */
internal fun animatedColorSound(viewModel: Ex19ViewModel): (Color) -> Unit = {
    if (viewModel.letterError.value != TypeStatusBtn.OTHER) viewModel.letterError.value = TypeStatusBtn.OTHER
}

/**
 * Does the same as animatedColorSound for the position button. The check skips the write when the
 * status is already OTHER, so observers are not notified again with an unchanged value.
 */
internal fun animatedColorPosition(viewModel: Ex19ViewModel): (Color) -> Unit = {
    if (viewModel.positionError.value != TypeStatusBtn.OTHER) viewModel.positionError.value = TypeStatusBtn.OTHER
}
