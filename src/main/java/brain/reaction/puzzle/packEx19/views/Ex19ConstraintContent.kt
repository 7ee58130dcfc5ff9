/*
 * Builds the content of the exercise screen's ConstraintLayout. A close button, a title, a
 * description and a button that opens a dialog are always placed, and timerOn picks between the
 * running game and the setup controls. Each composition first resets the scope, then creates
 * twelve references and binds each emitted element to one of them through a constraint object or
 * factory. While the timer runs, a clock row, a three-column grid fed by nBack, and two answer
 * buttons coloured from letterError and positionError are shown; otherwise a start button and a
 * minus/value/plus selector bound to nBackCoefficient appear. Clicks are handed to small action
 * objects built around viewModel, activity or the dialog state.
 */
package brain.reaction.puzzle.packEx19.views

import android.app.Activity
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packEx18.ui.theme.progressBlueLight
import brain.reaction.puzzle.packEx18.ui.theme.progressGreen
import brain.reaction.puzzle.packEx18.ui.theme.progressOrange
import brain.reaction.puzzle.packEx18.ui.theme.progressRed
import brain.reaction.puzzle.packEx18.ui.theme.silver
import brain.reaction.puzzle.packEx19.models.Ex19ViewModel
import brain.reaction.puzzle.packEx19.models.NBackElement
import brain.reaction.puzzle.packEx19.models.TypeStatusBtn
import java.text.DecimalFormat

/*
 * Содержимое ConstraintLayout экрана Ex19View: заголовок, кнопка таймера и,
 * в зависимости от timerOn, игровое поле или выбор N.
 */
internal class Ex19ConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val modifier: Modifier,
    private val isDarkTheme: Boolean,
    private val timerOn: State<Boolean?>?,
    private val orientation: Int,
    private val nBack: State<NBackElement?>?,
    private val letterError: State<TypeStatusBtn?>?,
    private val positionError: State<TypeStatusBtn?>?,
    private val enabled: State<Boolean>?,
    private val activity: Activity,
    private val df: DecimalFormat,
    private val timerClock: State<Long?>?,
    private val heightBox: Float,
    private val viewModel: Ex19ViewModel,
    private val nBackCoefficient: State<Int?>?,
    private val isStarting: State<Boolean>?,
) {
    /**
     * Runs inside the ConstraintLayout scope, so createRefs and constrainAs are available. All
     * state is read through the State holders given to the constructor, so a change in any of them
     * recomposes this content and re-evaluates the when below.
     */
    @Composable
    operator fun invoke() = with(scope) {
        // Clears the references and helpers the scope kept from the previous composition; without
        // it each recomposition would add a fresh set of references on top of the old ones before
        // createRefs runs again.
        reset()

        // Twelve references are created on every pass, but only iconBack, title, text and isPlay
        // are bound in both branches. The others are bound only by the branch that uses them:
        // timerRow, linearMi, linearPl and recyclerpos during a game, and buttonPlay, recyclerMi1,
        // recyclerMi and Ncharsequense in setup.
        val (
            iconBack,
            title,
            text,
            buttonPlay,
            isPlay,
            recyclerMi1,
            recyclerMi,
            Ncharsequense,
            timerRow,
            linearMi,
            linearPl,
            recyclerpos,
        ) = createRefs()

        // Remembered so the open flag survives recomposition. The same state object goes to the
        // timer button's click action and to ShowDialog, which is how a click reaches the dialog.
        val isDialogOpen =
            remember { mutableStateOf(false) }

        // Closes the screen through FinishActivityAction built on the host activity. It starts
        // from a fresh Modifier, so unlike the texts the passed modifier does not apply to it.
        IconButton(
            onClick = FinishActivityAction(activity),
            modifier = Modifier
                .size(48.dp)
                .constrainAs(
                    iconBack,
                    TitleEndConstraints
                ),
            content = Ex19ComposableSingletons.getCloseIcon()
        )

        // The title and description both chain from the passed modifier; TxtDescConstraints
        // receives the title reference so the description is placed relative to it.
        Text(
            text = stringResource(R.string.exerciseName19),
            color = colorResource(id = R.color.text_color),
            fontSize = 32.sp,
            fontFamily = FontFamily(
                Font(R.font.helvetica_neue_black)
            ),
            lineHeight = 36.sp,
            modifier = modifier
                .constrainAs(
                    title,
                    TitleConstraints
                )
        )

        Text(
            text = stringResource(R.string.text_full_ex19),
            color = colorResource(id = R.color.text_color_light),
            fontSize = 14.sp,
            fontFamily = FontFamily.SansSerif,
            modifier = modifier
                .constrainAs(
                    text,
                    TxtDescConstraints(title)
                )
        )

        // Always shown and constrained from the description. Its isPlay reference is the anchor
        // that the timer row, the grid and the N label are laid out against, so those elements
        // depend on it in both branches.
        ElevatedButton(
            onClick = showDialogAction(isDialogOpen),
            modifier = Modifier
                .wrapContentHeight()
                .constrainAs(
                    isPlay,
                    buttonConstraints(text)
                ),
            shape = RoundedCornerShape(18.dp),
            colors =
                ButtonDefaults.elevatedButtonColors(
                    containerColor = if (isDarkTheme) {
                        // Dark theme uses the mono colour resource and light theme plain white,
                        // with the same blue-light border in both cases.
                        colorResource(
                            id = R.color.text_color_mono
                        )
                    } else Color.White,
                    contentColor =
                        colorResource(id = R.color.text_color)
                ),
            border = BorderStroke(
                1.dp, progressBlueLight
            ),
            contentPadding = PaddingValues(
                start = 16.dp,
                top = 0.dp,
                end = 12.dp,
                bottom = 0.dp),
            content = timerButtonContent(modifier)
        )

        // Emitted on every pass; whether a dialog appears depends on the isDialogOpen value that
        // ShowDialog receives.
        ShowDialog(isDialogOpen, modifier)
        when {
            // Only an explicit true selects the game layout; a null timerOn, a null value or false
            // all fall through to the setup branch.
            timerOn?.value == true -> {

                // Placement of the clock row depends on orientation as well as on the description
                // and the isPlay button.
                Row(
                    modifier = modifier
                        .constrainAs(
                            timerRow,
                            rowConstraints(text, isPlay, orientation)
                        ), verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null timerClock or null value falls back to 30f. The text always starts
                    // with the fixed prefix 00:, and whatever df produces follows it.
                    Text(
                        text = "00:" + df.format(timerClock?.value ?: 30f),
                        color = colorResource(id = R.color.text_color),
                        fontSize = 25.sp,
                        fontFamily = FontFamily(Font(R.font.helvetica_neue_black))
                    )
                    Spacer(modifier = modifier.width(8.dp))
                    // A 14 dp box with a 7 dp corner radius, which is half its side, so it draws
                    // as a green circle beside the clock.
                    Spacer(
                        modifier = modifier
                            .size(14.dp)
                            .background(
                                colorResource(id = R.color.green),
                                RoundedCornerShape(7.dp)
                            )
                    )
                }

                // Uses three fixed columns capped at 290 dp wide. The cells come from
                // Ex19GridContent, which gets nBack and heightBox converted to dp, and the grid is
                // laid out between isPlay, the sound button and the description.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = modifier
                        .sizeIn(maxWidth = 290.dp)
                        .constrainAs(
                            linearMi,
                            gridConstraints(isPlay, linearPl, text)
                        ),
                    contentPadding = PaddingValues(
                        start = 0.dp,
                        top = 0.dp, end = 0.dp, bottom = 7.dp
                    ),
                    content = Ex19GridContent(nBack, modifier, heightBox.dp)

                )

                // Red, orange and green switch at once (0 ms); the return to the idle OTHER, 32%
                // silver like null, fades over 2500 ms. animatedColorSound puts the button back to
                // idle once its colour has shown.
                val animateButtonColorSound by animateColorAsState(
                    when (letterError?.value) {
                        TypeStatusBtn.RED -> progressRed
                        TypeStatusBtn.ORANGE -> progressOrange
                        TypeStatusBtn.GREEN -> progressGreen
                        TypeStatusBtn.OTHER -> silver.copy(alpha = .32f)
                        else -> {
                            silver.copy(alpha = .32f)
                        }
                    },
                    animationSpec = tween(
                        durationMillis =
                            if (letterError?.value == TypeStatusBtn.OTHER) 2500 else 0
                    ), label = "sound",
                    finishedListener = animatedColorSound(viewModel)
                )

                // Mirrors the sound colour for positionError. Only OTHER gets the 2500 ms fade; a
                // null value maps to the same 32% silver but with 0 ms. So GREEN to OTHER fades
                // over 2.5 s, while GREEN to null snaps at once. animatedColorPosition(viewModel)
                // receives the finished callback.
                val animateButtonColorPosition by animateColorAsState(
                    when (positionError?.value) {
                        TypeStatusBtn.RED -> progressRed
                        TypeStatusBtn.ORANGE -> progressOrange
                        TypeStatusBtn.GREEN -> progressGreen
                        TypeStatusBtn.OTHER -> silver.copy(alpha = .32f)
                        else -> {
                            silver.copy(alpha = .32f)
                        }
                    },
                    animationSpec = tween(
                        durationMillis =
                            if (positionError?.value == TypeStatusBtn.OTHER
                            ) 2500 else 0
                    ), label = "position",
                    finishedListener = animatedColorPosition(viewModel)
                )

                // Sound answer button, with only its top-end corner rounded. Because alpha comes
                // after background in the chain, the 0.1 fade when enabled is false or null dims
                // the label and note icon, while the status colour behind them stays fully opaque.
                // The click handler stays attached, and ClickSoundAction receives enabled together
                // with viewModel.
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment
                        .CenterHorizontally,
                    modifier
                        = Modifier
                        .height(98.dp)
                        .background(
                            animateButtonColorSound,
                            RoundedCornerShape(
                                0.dp, 6.dp, 0.dp, 0.dp
                            )
                        )
                        .alpha(if (enabled?.value == true) 1f else .1f)
                        .clickable(
                            onClick = ClickSoundAction(
                                enabled,
                                viewModel
                            )
                        )
                        .constrainAs(
                            linearPl,
                            NumberRowConstraints(orientation)
                        )
                ) {
                    // The label is upper-cased at runtime, so the string resource can be stored in
                    // any case.
                    Text(
                        text = stringResource(id = R.string.sound)
                            .uppercase(),
                        color = colorResource(id = R.color.text_color),
                        fontSize = 21.sp,
                        fontFamily = FontFamily(Font(R.font.helvetica_neue_black))
                    )
                    Spacer(modifier = modifier.height(6.dp))
                    Icon(
                        painter = painterResource(
                            id =
                            R.drawable.ic_musical_note_1
                        ), contentDescription = "",
                        tint = colorResource(
                            id = R.color.text_color
                        )
                    )
                }
                // Position answer button, built like the sound one but coloured by positionError
                // and rounded only at its top-start corner, so the two buttons' rounded corners
                // face opposite sides. Its placement comes from BottomButtonConstraints for the
                // current orientation.
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment
                        .CenterHorizontally,
                    modifier = Modifier
                        .height(98.dp)
                        .background(
                            animateButtonColorPosition,
                            RoundedCornerShape(
                                6.dp, 0.dp, 0.dp, 0.dp
                            )
                        )
                        .alpha(if (enabled?.value == true) 1f else .1f)
                        .clickable(
                            onClick = ClickPositionAction(
                                enabled,
                                viewModel
                            )
                        )
                        .constrainAs(
                            recyclerpos,
                            BottomButtonConstraints(orientation)
                        )
                ) {
                    Text(
                        text = stringResource(R.string.position)
                            .uppercase(),
                        color = colorResource(
                            id = R.color.text_color
                        ),
                        fontSize = 21.sp,
                        fontFamily = FontFamily(
                            Font(
                                R.font.helvetica_neue_black
                            )
                        )
                    )
                    Spacer(modifier = modifier.height(6.dp))
                    // A 24 dp square with 7 dp corners in the text colour serves as the position
                    // glyph, in place of the sound button's drawable icon.
                    Spacer(
                        modifier = modifier
                            .size(24.dp)
                            .background(
                                colorResource(id = R.color.text_color),
                                RoundedCornerShape(7.dp)
                            )
                    )
                }
            }
            else -> {

                // Shown only outside a game; the click goes to StartGameAction(viewModel). The
                // label is drawn by StartLabelContent, which reads isStarting and the theme flag
                // inside the button's row scope.
                ElevatedButton(
                    onClick = StartGameAction(viewModel),
                    modifier = Modifier
                        .height(48.dp)
                        .constrainAs(
                            buttonPlay,
                            LabelConstraints
                        ),
                    shape = RoundedCornerShape(4.dp),
                    colors =
                        ButtonDefaults.elevatedButtonColors(
                            containerColor =
                                colorResource(id = R.color.text_color)
                        ),
                    content = { with(StartLabelContent(isStarting, isDarkTheme)) { invoke() } }
                )

                // Static label placed from isPlay and the description; the selector row below is
                // positioned from this reference.
                Text(
                    text = "N = ", color = colorResource(id = R.color.text_color),
                    fontSize = 24.sp,
                    fontFamily = FontFamily(Font(R.font.helvetica_neue_black)),
                    modifier = modifier.constrainAs(
                        recyclerMi1, nLabelConstraints(isPlay, text)
                    )
                )

                // Rounded, bordered backdrop for the selector. Its bounds come from
                // TumblerConstraints around the recyclerMi row. The 4 dp vertical padding sits
                // before background and border, so the drawn frame is inset 4 dp at top and
                // bottom. Because it is emitted before the Row, it is drawn underneath it.
                Spacer(
                    modifier = modifier
                        .constrainAs(
                            Ncharsequense,
                            TumblerConstraints(recyclerMi)
                        )
                        .padding(0.dp, 4.dp, 0.dp, 4.dp)
                        .background(
                            if (isDarkTheme) {
                                colorResource(
                                    id = R.color.text_color_mono
                                )
                            } else Color.White,
                            RoundedCornerShape(18.dp)
                        )
                        .border(
                            BorderStroke(
                                1.dp,
                                progressBlueLight
                            ), RoundedCornerShape(18.dp)
                        )
                )

                // Both constraint arguments are the N label, so the minus/value/plus row is
                // positioned from that single reference.
                Row(
                    modifier = modifier.constrainAs(
                        recyclerMi,
                        TextDescConstraints(
                            recyclerMi1, recyclerMi1
                        )
                    ),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // Minus and plus only call into viewModel. The number between them changes
                    // when nBackCoefficient is updated, not from anything done in this composable.
                    IconButton(
                        onClick = MinusAction(viewModel),
                        content = Ex19ComposableSingletons.getLeftIcon()
                    )

                    // Shows the current N read straight from nBackCoefficient, so it recomposes
                    // whenever the view model publishes a new value.
                    Text(
                        text = nBackCoefficient?.value.toString(),
                        color = colorResource(id = R.color.text_color),
                        fontSize = 21.sp,
                        fontFamily = FontFamily(
                            Font(
                                R.font.helvetica_neue_black
                            )
                        )
                    )

                    IconButton(
                        onClick = PlusAction(viewModel),
                        content = Ex19ComposableSingletons.getRightIcon()
                    )

                }
            }
        }
    }
}
