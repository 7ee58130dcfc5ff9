/*
 * Shows an achievement popup by rendering a Compose layout inside a ComposeView and handing that
 * view to a Material alert dialog. The pair's first element is the achievement on display, and its
 * star count picks the colours, headings, body text and how many of the three stars are lit. The
 * optional second element adds a hint about the next achievement, and only when the first has at
 * least one star. The close button reaches the dialog through a shared AtomicReference, because
 * the view has to be built before the dialog that it will dismiss exists.
 */
package brain.reaction.puzzle.packMain.dialogs

import android.content.Context
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packMain.models.AchievementUtils
import brain.reaction.puzzle.packMain.ui.theme.ReflexTheme
import brain.reaction.puzzle.packMain.ui.theme.green
import brain.reaction.puzzle.packMain.ui.theme.textLight
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.concurrent.atomic.AtomicReference
import kotlin.Pair

fun showAchievementDialog2(
    context: Context,
    pair: Pair<AchievementUtils.Achievement, AchievementUtils.Achievement?>
) {
    // The holder starts empty, since no dialog exists yet when the view is built, and the view
    // keeps a reference to this same holder.
    val dismissHolder = AtomicReference<(() -> Unit)?>()
    val dialogView = createDialogView(context, pair, dismissHolder)
    // The Compose view is the dialog's entire content, so title and buttons come only from the
    // composable below.
    val dialog = MaterialAlertDialogBuilder(context).setView(dialogView).create()
    dialog.show()
    // The dismiss lambda is stored only after show(), so a close tap before this point finds null
    // and does nothing.
    dismissHolder.set { dialog.dismiss() }
}

/**
 * Builds the dialog body, wrapping the composable in the app theme and a transparent full-width
 * Surface so that the dialog's own background shows behind it.
 */
private fun createDialogView(
    context: Context,
    pair: Pair<AchievementUtils.Achievement, AchievementUtils.Achievement?>,
    dismissHolder: AtomicReference<(() -> Unit)?>
): View {
    val composeView = ComposeView(context)
    composeView.setContent {
        ReflexTheme {
            Surface(modifier = Modifier.fillMaxWidth(), color = Color.Transparent) {
                BuildViewDlg(pair, dismissHolder)
            }
        }
    }
    return composeView
}


/**
 * Renders the dialog body from the pair. A star count of 0 means not yet earned, and any positive
 * value means earned. Dismissal is read from the holder at click time, not captured during
 * composition.
 */
@Composable
internal fun BuildViewDlg(
    pair: Pair<AchievementUtils.Achievement, AchievementUtils.Achievement?>,
    dismissFun: AtomicReference<(() -> Unit)?>
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Brush.verticalGradient(
                        if (pair.first.star == 0)
                            listOf(
                                Color.Transparent,
                                Color.Transparent,
                            )
                        else
                            listOf(
                                green.copy(alpha = 0.42f),
                                Color.Transparent,
                            )
                    )
                )
        ) {
            IconButton(
                onClick = { dismissFun.get()?.invoke() },
                modifier = Modifier
                    .padding(top = 4.dp, end = 4.dp)
                    .align(Alignment.TopEnd)
            ) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = "",
                    modifier = Modifier.padding(end = 8.dp)
                )
            }
            // The 24dp top padding keeps the badge card below the close button, which sits at the
            // top end of the same Box.
            Card(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .align(Alignment.TopCenter),
                shape = RoundedCornerShape(34.dp),
                elevation = CardDefaults.cardElevation(18.dp)
            ) {
                // The badge is a fixed 94dp square whose border matches the card's 34dp corner
                // radius. Border and icon switch from green and full opacity when earned to
                // textLight and 28% alpha when not.
                Box(
                    modifier = Modifier
                        .size(94.dp)
                        .border(
                            3.dp,
                            if (pair.first.star > 0)
                                green
                            else
                                textLight,
                            RoundedCornerShape(34.dp)
                        )
                        .align(Alignment.CenterHorizontally)
                ) {
                    // Contenido de la tarjeta
                    Image(
                        painter = painterResource(id = pair.first.iconRes),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .padding(top = 8.dp)
                            .size(48.dp)
                            .alpha(if (pair.first.star > 0) 1f else 0.28f)
                    )
                    // The three stars light up at thresholds 1, 2 and 3. For example, star = 2
                    // tints the first two green and leaves the third textLight. The middle star is
                    // larger (28dp vs 21dp), and the outer two are lifted by 6dp of bottom
                    // padding, so the row forms a small arc.
                    Row(modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 7.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_star_black),
                            tint = (if (pair.first.star > 0) green else textLight),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(bottom = 6.dp)
                                .size(21.dp)
                        )
                        Icon(
                            painter = painterResource(id = R.drawable.ic_star_black),
                            tint = (if (pair.first.star > 1) green else textLight),
                            contentDescription = "",
                            modifier = Modifier
                                .size(28.dp)
                        )
                        Icon(
                            painter = painterResource(id = R.drawable.ic_star_black),
                            tint = (if (pair.first.star > 2) green else textLight),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(bottom = 6.dp)
                                .size(21.dp)
                        )
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(12.dp))
        // The heading pair follows the same earned/unearned split as the header gradient, so both
        // must keep using the same star == 0 test.
        if (pair.first.star == 0) {
            Text(
                text = stringResource(id = R.string.achievement_),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = stringResource(id = R.string.not_ye_received_achievement)
            )
        } else {
            Text(
                text = stringResource(id = R.string.congratulations),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = stringResource(id = R.string.received_an_achievement)
            )
        }
        Spacer(modifier = Modifier.height(12.dp))

        // The details box spans 70% of the width, with a thin textLight outline and 12dp inner
        // padding.
        Column(
            modifier = Modifier
                .fillMaxWidth(fraction = 0.7f)
                .border(1.dp, textLight, RoundedCornerShape(8.dp))
                .padding(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // An unearned achievement shows its notReached requirement text. An earned one shows
            // its description instead, and only then the optional next-achievement line.
            if (pair.first.star == 0) {
                Text(
                    text = stringResource(id = pair.first.name),
                    fontSize = 21.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    text = stringResource(id = pair.first.notReached),
                    textAlign = TextAlign.Center
                )

            } else {
                // CONGRATULATIONS
                Text(
                    text = stringResource(id = pair.first.name),
                    fontSize = 21.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    text = stringResource(id = pair.first.description),
                    textAlign = TextAlign.Center
                )
                // When second is null, nothing is added. Otherwise the next_achievement label and
                // the next achievement's notReached text are joined with one space and shown in
                // textLight.
                pair.second?.let { nextAch ->
                    Spacer(modifier = Modifier.height(2.dp))
                    val nextAchievementText =
                        (stringResource(id = R.string.next_achievement) + " " + stringResource(id = nextAch.notReached))
                    Text(
                        text = nextAchievementText,
                        color = textLight,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
        // Bottom spacing, since the dialog adds no button row under the content.
        Spacer(modifier = Modifier.height(28.dp))
    }
}

/**
 * A preview of an earned state: the first achievement is built with 2 as its sixth argument, so
 * with the thresholds above two stars render lit. The second achievement omits that argument and
 * uses the constructor's default.
 */
@Preview(
    showBackground = true,
    showSystemUi = false
)
@Composable
private fun DefaultPreview2() {
    ReflexTheme {
        // The holder passed in is empty, so tapping close in the preview does nothing.
        BuildViewDlg(
            Pair(
                AchievementUtils.Achievement(1, R.string.newbie, R.string.completed_20_training_sessions, R.string.need_complete_20_training_sessions, R.drawable.ic_newbie, 2),
                AchievementUtils.Achievement(2, R.string.newbie, R.string.about_60_exercises_have, R.string.need_to_do_60_exercises, R.drawable.ic_newbie)
                ),
            AtomicReference<(() -> Unit)?>()
        )
    }
}
