/*
 * Shows two exercises one after another. Each gets its name, average time, error percentage, a
 * comparison icon and a progress bar. The activity turns on edge-to-edge drawing and wraps
 * BuildNoteDetailsViewModel in ReflexTheme and a full-screen Surface. That function obtains
 * NoteDetailsViewModel and passes it to BuildNoteDetailsView, which observes eleven LiveData
 * fields and falls back to a fixed default for each value when the model is null or has not
 * posted. The activity finishes when screenFinished becomes true or the back button is tapped.
 */
package brain.reaction.puzzle.packMain.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import brain.reaction.puzzle.utils.ActivityComponentAdditions
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packMain.models.NoteDetailsViewModel
import brain.reaction.puzzle.packMain.ui.theme.green
import brain.reaction.puzzle.packMain.ui.theme.progressColorIndicatorRed
import brain.reaction.puzzle.packMain.ui.theme.textLight
import brain.reaction.puzzle.packMain.ui.theme.ReflexTheme

class NoteDetailsActivity: ComponentActivity() {

    companion object {
        const val CACHED_DETAILS = "cached_details"

        /**
         * Carries no extras; everything the screen shows comes from NoteDetailsViewModel.
         */
        fun newInstance(ctx: Context): Intent {

            return Intent(ctx, NoteDetailsActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Uses enableEdgeToEdge's default bar styles and calls it before super.onCreate.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        setContent {
            ReflexTheme { Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) { BuildNoteDetailsViewModel() } }
        }
        ActivityComponentAdditions.reportFullyDrawn(this)
    }
}

@Composable
fun BuildNoteDetailsViewModel() {
    // viewModel() scopes the model to the nearest ViewModelStoreOwner, here the activity, so the
    // same instance survives configuration changes.
    val view: NoteDetailsViewModel = viewModel()
    BuildNoteDetailsView(view)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BuildNoteDetailsView(viewModel: NoteDetailsViewModel? = null) {

    // With a null viewModel all eleven states are null, and every field below uses its default. A
    // model that has not posted yet gives null values with the same result.
    val screenFinishedL = viewModel?.screenFinished?.observeAsState()
    val stat1State = viewModel?.stat1?.observeAsState()
    val stat2State = viewModel?.stat2?.observeAsState()
    val exercise1State = viewModel?.exercise1?.observeAsState()
    val exercise2State = viewModel?.exercise2?.observeAsState()
    val ex1MinAvtL = viewModel?.ex1MinAvt?.observeAsState()
    val ex2MinAvtL = viewModel?.ex2MinAvt?.observeAsState()
    val iconResId1L = viewModel?.iconResId1?.observeAsState()
    val progressParams1L = viewModel?.progressParams1?.observeAsState()
    val iconResId2L = viewModel?.iconResId2?.observeAsState()
    val progressParams2L = viewModel?.progressParams2?.observeAsState()

    // Null when the view is hosted elsewhere, for example in a preview, and the finish calls are
    // then skipped.
    val activity = LocalContext.current as? NoteDetailsActivity
    // The effect enters composition only while screenFinished is true. Keyed by Unit, it runs once
    // each time it enters, so finish is requested once even if more recompositions follow.
    if (screenFinishedL?.value == true)
        LaunchedEffect(Unit) {
            activity?.finish()
        }

    // The left and right navigation-bar insets feed contentWindowInsets, and top and bottom are
    // set to 0. The bottom inset is instead added by the spacer at the end of the column.
    val navigationBarInsetsLeft = WindowInsets.navigationBars.asPaddingValues()
        .calculateLeftPadding(LayoutDirection.Ltr)

    val navigationBarInsetsRight = WindowInsets.navigationBars.asPaddingValues()
        .calculateRightPadding(LayoutDirection.Rtl)

    // The padding handed to content includes the top bar's height plus the horizontal insets. In
    // the column it is applied after verticalScroll, together with the fixed 20/24dp padding, so
    // both paddings scroll with the content.
    Scaffold(
        topBar = {
            TopAppBar(
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.White
                ),
                title = {
                    Icon(painterResource(R.drawable.reflexlogo), null, modifier = Modifier)
                },
                navigationIcon = {
                    IconButton(onClick = {
                        activity?.finish()
                    }) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
            )
        },
        contentWindowInsets = WindowInsets(
            left = navigationBarInsetsLeft,
            right = navigationBarInsetsRight,
            top = 0.dp,
            bottom = 0.dp
        ),
        content = { padding ->
            Column(
                Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(padding)
                    .padding(20.dp, 24.dp, 20.dp, 24.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Uses exercise1's nameResId. While exercise1 has no value, the literal text in
                // the elvis is shown instead.
                Text(
                    text = exercise1State?.value?.nameResId?.let { stringResource(it) }
                        ?: "Зміни кольору",
                    fontWeight = FontWeight.Bold,
                    fontSize = 18.sp
                )
                Text(
                    text = stringResource(R.string.name_of_the_exercise),
                    fontWeight = FontWeight.Normal,
                    fontSize = 14.sp,
                    color = textLight
                )
                Spacer(Modifier.height(18.dp))
                Row(Modifier, verticalAlignment = Alignment.Top) {
                    // The label column takes weight 0.74 and the value 0.26 of the row width. On a
                    // 320dp row that is about 237dp and 83dp, and the value is right-aligned.
                    Column(Modifier.weight(0.74f)) {
                        Text(
                            text = stringResource(R.string.average_time),
                            fontWeight = FontWeight.Bold,
                            fontSize = 18.sp
                        )
                        // ex1MinAvt is the format argument of subtext_AvrTime, 0L while absent.
                        Text(
                            text = stringResource(
                                R.string.subtext_AvrTime,
                                ex1MinAvtL?.value ?: 0L
                            ),
                            fontWeight = FontWeight.Normal,
                            fontSize = 14.sp,
                            color = textLight
                        )
                    }

                    // stat1's time is printed as a plain number with toString, and 90008 is shown
                    // while stat1 has no value.
                    Text(
                        modifier = Modifier
                            .weight(0.26f)
                            .padding(top = 8.dp),
                        text = (stat1State?.value?.time ?: 90008L).toString(),
                        fontWeight = FontWeight.Black,
                        fontSize = 30.sp,
                        textAlign = TextAlign.End
                    )
                }
                Spacer(Modifier.height(18.dp))
                Row(Modifier, verticalAlignment = Alignment.Top) {
                    Column(Modifier.weight(0.74f)) {
                        Text(
                            text = stringResource(R.string.percentage_of_erroneous),
                            fontWeight = FontWeight.Bold,
                            fontSize = 18.sp
                        )
                        // exercise1's minPercentErrors is the format argument, 0L while absent.
                        Text(
                            text = stringResource(
                                R.string.subtext_errorsMin,
                                exercise1State?.value?.minPercentErrors ?: 0L
                            ),
                            fontWeight = FontWeight.Normal,
                            fontSize = 14.sp,
                            color = textLight
                        )
                    }

                    // errors is converted with toInt and shown as is with a percent sign, so 12
                    // becomes "12%"; no percentage is computed here.
                    val errorPercentage =
                        (stat1State?.value?.errors ?: 0L).toInt()

                    Text(
                        modifier = Modifier
                            .weight(0.26f)
                            .padding(top = 8.dp),
                        text = "$errorPercentage%",
                        fontWeight = FontWeight.Black,
                        fontSize = 32.sp,
                        textAlign = TextAlign.End
                    )
                }

                Spacer(Modifier.height(18.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The comparison icon comes from iconResId1, with ic_sad while absent.
                    val iconResId = iconResId1L?.value ?: R.drawable.ic_sad

                    Image(
                        painter = painterResource(iconResId),
                        contentDescription = "",
                        modifier = Modifier.size(24.dp)
                    )
                    Spacer(Modifier.width(12.dp))
                    Text(
                        text = stringResource(R.string.average_among_users),
                        fontWeight = FontWeight.Normal,
                        fontSize = 14.sp,
                        color = textLight
                    )
                }
                Spacer(Modifier.height(12.dp))
                // progressParams1 is a (color, fraction) pair destructured for the bar, defaulting
                // to green at 0.7. A fraction of 0.7 fills 70% of the bar's width.
                val (color, progress) = progressParams1L?.value ?: Pair(
                    green,
                    0.7f
                )
                LinearProgressIndicator(
                    progress = progress,
                    Modifier.fillMaxWidth(),
                    color = color
                )
                Spacer(Modifier.height(24.dp))
                // The second block mirrors the first, reading exercise2, stat2, ex2MinAvt,
                // iconResId2 and progressParams2. Its name falls back to its own literal text.
                Text(
                    text = exercise2State?.value?.nameResId?.let { stringResource(it) }
                        ?: "Множення чисел",
                    fontWeight = FontWeight.Bold,
                    fontSize = 18.sp
                )
                Text(
                    text = stringResource(R.string.name_of_the_exercise),
                    fontWeight = FontWeight.Normal,
                    fontSize = 14.sp,
                    color = textLight
                )
                Spacer(Modifier.height(18.dp))
                Row(Modifier, verticalAlignment = Alignment.Top) {
                    Column(Modifier.weight(0.74f)) {
                        Text(
                            text = stringResource(R.string.average_time),
                            fontWeight = FontWeight.Bold,
                            fontSize = 18.sp
                        )
                        // Held in a local and passed as the format argument, 0L while absent.
                        val avrMinSec = ex2MinAvtL?.value ?: 0L
                        Text(
                            text = stringResource(R.string.subtext_AvrTime, avrMinSec),
                            fontWeight = FontWeight.Normal,
                            fontSize = 14.sp,
                            color = textLight
                        )
                    }

                    // Same formatting as the first time value, with 90008 shown while stat2 has no
                    // value.
                    Text(
                        modifier = Modifier
                            .weight(0.26f)
                            .padding(top = 8.dp),
                        text = (stat2State?.value?.time ?: 90008L).toString(),
                        fontWeight = FontWeight.Black,
                        fontSize = 30.sp,
                        textAlign = TextAlign.End
                    )
                }
                Spacer(Modifier.height(18.dp))
                Row(Modifier, verticalAlignment = Alignment.Top) {
                    Column(Modifier.weight(0.74f)) {
                        Text(
                            text = stringResource(R.string.percentage_of_erroneous),
                            fontWeight = FontWeight.Bold,
                            fontSize = 18.sp
                        )
                        Text(
                            text = stringResource(
                                R.string.subtext_errorsMin,
                                exercise2State?.value?.minPercentErrors ?: 0L
                            ),
                            fontWeight = FontWeight.Normal,
                            fontSize = 14.sp,
                            color = textLight
                        )
                    }

                    // Same conversion as the first block: stat2's errors become an Int and are
                    // shown with a percent sign.
                    val errorPercentage =
                        (stat2State?.value?.errors ?: 0L).toInt()

                    Text(
                        modifier = Modifier
                            .weight(0.26f)
                            .padding(top = 8.dp),
                        text = "$errorPercentage%",
                        fontWeight = FontWeight.Black,
                        fontSize = 32.sp,
                        textAlign = TextAlign.End
                    )
                }

                Spacer(Modifier.height(18.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // iconResId2 also falls back to ic_sad.
                    val iconResId2 = iconResId2L?.value ?: R.drawable.ic_sad

                    Image(
                        painter = painterResource(iconResId2),
                        contentDescription = "",
                        modifier = Modifier.size(24.dp)
                    )
                    Spacer(Modifier.width(12.dp))
                    Text(
                        text = stringResource(R.string.average_among_users),
                        fontWeight = FontWeight.Normal,
                        fontSize = 14.sp,
                        color = textLight
                    )
                }
                Spacer(Modifier.height(12.dp))
                // The second bar defaults to progressColorIndicatorRed at 0.3, which fills 30% of
                // the width.
                val (color2, progress2) = progressParams2L?.value ?: Pair(
                    progressColorIndicatorRed,
                    0.3f
                )
                LinearProgressIndicator(
                    progress = progress2,
                    Modifier.fillMaxWidth(),
                    color = color2,
                )
                // Adds space equal to the bottom navigation-bar inset after the last bar, because
                // contentWindowInsets set the bottom to 0. The spacer scrolls with the content.
                Spacer(Modifier.height(WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()))
            }
        }
    )
}

/**
 * The preview renders only an empty ReflexTheme and does not call BuildNoteDetailsView.
 */
@Preview(showBackground = true)
@PreviewLightDark
@PreviewScreenSizes
@Composable
private fun DefaultPreview3() {
    ReflexTheme {
    }
}
