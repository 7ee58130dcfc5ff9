/*
 * Hosts the statistics screen. The fragment returns a ComposeView whose content comes from
 * ComposableSingletonsStatisticsFragment.statisticsScreen. BuildStatisticsViewModel resolves a
 * StatisticsViewModel from the current ViewModelStoreOwner and hands it to BuildStatisticsView.
 * That view observes the model's LiveData fields as Compose state and draws nothing while loadedUi
 * is false. Otherwise it shows a top bar with premium, previous, next and search buttons above a
 * scrolling column of statistic cards. Arrow taps pass the title's offset and alpha state to
 * animateDate, then call the model's step 124 ms later through btnLeftDelay or btnRightDelay.
 */
package brain.reaction.puzzle.packMain.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.ui.platform.LocalContext
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packMain.compose.AchievementCard
import brain.reaction.puzzle.packMain.compose.BarChartCard
import brain.reaction.puzzle.packMain.compose.BestSeriesCard
import brain.reaction.puzzle.packMain.compose.ChartCard
import brain.reaction.puzzle.packMain.compose.ChartLineCard
import brain.reaction.puzzle.packMain.compose.ExercisesCountCard
import brain.reaction.puzzle.packMain.compose.ExercisesResultsCard
import brain.reaction.puzzle.packMain.compose.LifecycleListener
import brain.reaction.puzzle.packMain.compose.LongestSeriesCard
import brain.reaction.puzzle.packMain.compose.StabilityOfAttentionCard
import brain.reaction.puzzle.packMain.models.StatisticsViewModel
import brain.reaction.puzzle.packMain.ui.theme.ReflexTheme
import brain.reaction.puzzle.packMain.ui.theme.borderAdsOffColor
import brain.reaction.puzzle.packMain.ui.theme.borderBtnColor
import brain.reaction.puzzle.packMain.views.SearchActivity
import brain.reaction.puzzle.subs.views.SubsActivity
import kotlinx.coroutines.launch

/**
 * Fragment whose entire UI is Compose; it keeps no fields or arguments of its own.
 */
class StatisticsFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View  {
        // requireContext throws if the fragment is not attached, but a fragment is always attached
        // by the time onCreateView runs.
        return ComposeView(requireContext()).apply {
            // With this strategy the composition is disposed when the fragment's view lifecycle is
            // destroyed, not when the ComposeView detaches from the window. It therefore lives
            // exactly as long as the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent(ComposableSingletonsStatisticsFragment.statisticsScreen)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Takes no arguments and sets no Bundle, so it is the same as calling the constructor
         * directly.
         */
        @JvmStatic
        fun newInstance(
        ): StatisticsFragment = StatisticsFragment()
    }
}

/**
 * Resolves the StatisticsViewModel scoped to the nearest ViewModelStoreOwner. Any other caller
 * using the same owner gets the same instance, and it survives recomposition and configuration
 * changes. It then renders the screen with that model.
 */
@Composable
fun BuildStatisticsViewModel() {
    val viewModel: StatisticsViewModel = viewModel(
        viewModelStoreOwner = LocalViewModelStoreOwner.current ?: run {
            // Reached only when composed with no ViewModelStoreOwner in scope; the composition
            // then fails instead of building a model.
            throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        },
        extras = if (LocalViewModelStoreOwner.current is HasDefaultViewModelProviderFactory) {
            (LocalViewModelStoreOwner.current as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
        } else {
            // An owner without a default factory gets empty extras, so the model is built without
            // whatever that factory would supply.
            CreationExtras.Empty
        }
    )

    // The model is never null on this path, so loadedUi and all the other observed fields are live
    // here.
    BuildStatisticsView(viewModel)
}

/**
 * Draws the screen from an optional model. With null, every observed state is null: texts fall
 * back to empty strings, both arrows stay disabled, and the premium checks take their non-false
 * branch.
 */
@Composable
fun BuildStatisticsView(viewModel: StatisticsViewModel? = null) {

    // LifecycleListener gets a destroy callback that forwards to the model's onDestroy; with a
    // null model the callback does nothing.
    LifecycleListener(onDestroy = {
        viewModel?.onDestroy()
    })

    // observeAsState has no initial value here, so value is null until the LiveData emits for the
    // first time.
    val loadedUi = viewModel?.loadedUi?.observeAsState()


    // Only an explicit false hides the screen; null, from a missing model or no emission yet,
    // still renders. Because of this early return, the remember calls below first create their
    // state once loading ends.
    if (loadedUi?.value == false)
        return

    val listState = rememberLazyListState()
    // scope launches the delayed view-model calls and scope2 is handed to animateDate. Both are
    // cancelled when this composable leaves composition.
    val scope = rememberCoroutineScope()
    // Tween duration in milliseconds, shared by the offset and alpha animations and passed to
    // animateDate. It starts at 236.
    val delay = remember{ mutableStateOf(236) }
    val offsetDate = remember { mutableStateOf(0.dp) }
    // Follows offsetDate.value over a tween of delay.value ms. The result shifts the title
    // horizontally, starting at 0 dp.
    val offsetDateAnimated by animateDpAsState(
        targetValue = offsetDate.value,
        animationSpec = tween(durationMillis = delay.value)
    )

    // Starts at 1f, so the title is fully opaque until an arrow tap changes the target.
    val alphaDate = remember { mutableStateOf(1f) }
    val alphaDateAnimated by animateFloatAsState(
        targetValue = alphaDate.value,
        animationSpec = tween(durationMillis = delay.value)
    )
    val scope2 = rememberCoroutineScope()

    val context = LocalContext.current
    // A single launcher serves both the subscription and search screens. Its result callback is
    // empty, so whatever those activities return is ignored.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
    }


    // Every LiveData on the model becomes Compose state, and an emission recomposes whatever reads
    // that value. Most cards receive the State object itself and read .value inside.
    val seriesDays = viewModel?.seriesDays?.observeAsState()
    val countDaysInLastWeek = viewModel?.countDaysInLastWeek?.observeAsState()
    val countDaysInAll = viewModel?.countDaysInAll?.observeAsState()

    val titleDate = viewModel?.titleDate?.observeAsState()
    val enableLeft = viewModel?.enableLeft?.observeAsState()
    val enableRight = viewModel?.enableRight?.observeAsState()

    val allExercisesCompleted = viewModel?.allExercisesCompleted?.observeAsState()
    val countTrainCenterChart = viewModel?.countTrainCenterChart?.observeAsState()
    val countTrainEmojiChart = viewModel?.countTrainEmojiChart?.observeAsState()
    val countTrainPercentChart = viewModel?.countTrainPercentChart?.observeAsState()

    val valuesChartBar = viewModel?.valuesChartBar?.observeAsState()
    val valuesChartLine = viewModel?.valuesChartLine?.observeAsState()

    val colorAndDaysBestSeries = viewModel?.colorAndDaysBestSeries?.observeAsState()
    val datesBestSeries = viewModel?.datesBestSeries?.observeAsState()
    val emojiCounts = viewModel?.emojiCounts?.observeAsState()
    val onSelectEmoji = viewModel?.onSelectEmoji?.observeAsState()

    val tripleExeCurrent = viewModel?.tripleExeCurrent?.observeAsState()
    val emojiIdAndCountCurrent = viewModel?.emojiIdAndCountCurrent?.observeAsState()
    val exeCounts = viewModel?.exeCounts?.observeAsState()
    val emptyBlockSelectParams = viewModel?.emptyBlockSelectParams?.observeAsState()

    val stabilityVal = viewModel?.stabilityVal?.observeAsState()
    val stabilityListDeviations = viewModel?.stabilityListDeviations?.observeAsState()

    val achievements = viewModel?.achievements?.observeAsState()

    // The checks below test premium == false, so a null value takes the crown icon and toast
    // branch, the same as a premium user.
    val premium = viewModel?.premium?.observeAsState()

    // The container is transparent so whatever lies behind the screen shows through.
    Scaffold(
        topBar = {
            val isAtTop by remember {
                // derivedStateOf recomposes the top bar only when this boolean flips, not on every
                // scroll pixel. It is true only when item 0 is first visible with a scroll offset
                // of 0.
                derivedStateOf {
                    listState.firstVisibleItemScrollOffset == 0 && listState.firstVisibleItemIndex == 0
                }
            }

            Surface(
                color = Color.Transparent,
                shadowElevation = if (isAtTop) 0.dp else 12.dp
            ) {
                // At the top the bar is transparent with no shadow; once scrolled it turns white
                // with a 12 dp shadow. The background comes before the padding, so it also covers
                // the 24 dp top inset.
                Row(
                    modifier = Modifier
                        .background(if (isAtTop) Color.Transparent else Color.White)
                        .padding(top = 24.dp)
                        .height(58.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                )
                {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Spacer(modifier = Modifier.width(8.dp))
                        // A non-premium user opens the subscription screen; any other premium
                        // value shows a toast instead.
                        IconButton(onClick = {
                            if (premium?.value == false)
                                launcher.launch(
                                    SubsActivity.newInstance(
                                        context,
                                        true
                                    )
                                )
                            else {
                                Toast.makeText(
                                    context,
                                    R.string.using_the_full_version,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }) {

                            // Shows ic_block_1 with 2 dp padding when premium is false, otherwise
                            // ic_crown with 6 dp padding.
                            Icon(
                                painter = painterResource(id = if (premium?.value == false) R.drawable.ic_block_1 else R.drawable.ic_crown),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(48.dp)
                                    .padding(if (premium?.value == false) 2.dp else 6.dp),
                                tint = borderAdsOffColor
                            )


                        }

                        // The left arrow moves the title by +18.dp and calls btnLeftDelay.
                        // With no value yet the button is disabled.
                        IconButton(
                            onClick = {
                                animateDate(
                                    delay,
                                    236,
                                    offsetDate,
                                    alphaDate,
                                    scope2,
                                    18.dp
                                )

                                scope.launch {
                                    // The model's step runs 124 ms after the tap while the title
                                    // animation is already under way. If the screen leaves
                                    // composition first, the coroutine is cancelled and the step
                                    // never happens.
                                    btnLeftDelay(viewModel)
                                }
                            },
                            enabled = enableLeft?.value ?: false,
                        ) {
                            // The tint mirrors the enabled flag, secondary when enabled and the
                            // border colour otherwise, so a disabled arrow blends into its
                            // outline.
                            Icon(
                                imageVector = Icons.Filled.KeyboardArrowLeft,
                                contentDescription = "",
                                modifier = Modifier
                                    .size(48.dp)
                                    .padding(2.dp)
                                    .border(
                                        1.dp,
                                        borderBtnColor,
                                        RoundedCornerShape(18.dp)
                                    )
                                    .padding(6.dp),
                                tint = if (enableLeft?.value == true) MaterialTheme.colorScheme.secondary else borderBtnColor
                            )

                        }
                    }

                    // This box is the only weighted child of the row, so it takes all the width
                    // left after the two button rows whatever the weight value is. That width is
                    // what gives the title room to ellipsize.
                    Box(
                        Modifier.weight(0.01f),
                        contentAlignment = Alignment.Center
                    ) {
                        // Alpha and offset read the animated values, so the title slides and fades
                        // as animateDate changes their targets. Long titles are cut to one line
                        // with an ellipsis.
                        Text(
                            text = titleDate?.value ?: "",
                            modifier = Modifier
                                .alpha(alphaDateAnimated)
                                .offset(x = offsetDateAnimated),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }

                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The right arrow mirrors the left with -18.dp and calls btnRightDelay.
                        IconButton(onClick = {
                            animateDate(
                                delay,
                                236,
                                offsetDate,
                                alphaDate,
                                scope2,
                                (-18).dp
                            )
                            scope.launch {
                                // Same sequence as the left arrow, but with a -18 dp offset and
                                // the model's btnRight step.
                                btnRightDelay(viewModel)
                            }
                        }, enabled = enableRight?.value ?: false)
                        {
                            Icon(
                                imageVector = Icons.Filled.KeyboardArrowRight,
                                contentDescription = "",
                                modifier = Modifier
                                    .size(48.dp)
                                    .padding(2.dp)
                                    .border(
                                        1.dp,
                                        borderBtnColor,
                                        RoundedCornerShape(18.dp)
                                    )
                                    .padding(6.dp),
                                tint = if (enableRight?.value == true) MaterialTheme.colorScheme.secondary else borderBtnColor
                            )
                        }

                        // Opens the search screen through the shared launcher; its result is
                        // ignored.
                        IconButton(
                            onClick = {
                                launcher.launch(
                                    SearchActivity.newInstance(
                                        context
                                    )
                                )
                            },
                            content = {
                                Icon(
                                    painter = painterResource(
                                        id = R.drawable.ic_search
                                    ),
                                    contentDescription = "",
                                    modifier = Modifier.size(24.dp),
                                    tint = MaterialTheme.colorScheme.onSurface
                                )
                            }
                        )

                        Spacer(modifier = Modifier.width(8.dp))
                    }
                }
            }
        },
        containerColor = Color.Transparent
    ) { innerPadding ->



        LazyColumn(
            modifier = Modifier.padding(innerPadding),
            state = listState
        ) {
            // Cards appear in this fixed order. Each item block is a separate lazy item, composed
            // only when it scrolls into view.
            item {
                LongestSeriesCard(seriesDays, countDaysInLastWeek, countDaysInAll)
            }

            item {
                ChartLineCard(valuesChartLine)
            }

            item {
                // This card receives the current value rather than the State, so this item is what
                // recomposes when achievements changes.
                AchievementCard(achievements?.value)
            }

            item {
                ChartCard(
                    countTrainCenterChart,
                    countTrainEmojiChart,
                    countTrainPercentChart
                )
            }

            item {
                ExercisesCountCard(allExercisesCompleted)
            }

            item {
                BarChartCard(valuesChartBar)
            }

            item {
                // Besides its data, the card gets premium and a showSubs callback. The callback
                // opens the subscription screen exactly as the top-bar button does for non-premium
                // users.
                StabilityOfAttentionCard(
                    stabilityVal,
                    stabilityListDeviations,
                    premium,
                    showSubs = {
                        launcher.launch(
                            SubsActivity.newInstance(
                                context,
                                true
                            )
                        )
                    }
                )
            }

            item {
                // The only card handed the view model itself alongside its observed states, so it
                // can call the model directly.
                ExercisesResultsCard(
                    viewModel,
                    emojiCounts,
                    onSelectEmoji,
                    tripleExeCurrent,
                    emojiIdAndCountCurrent,
                    exeCounts,
                    emptyBlockSelectParams
                )
            }

            item {
                BestSeriesCard(colorAndDaysBestSeries, datesBestSeries)
            }
        }
    }
}

/**
 * Preview with no model: loadedUi is null rather than false, so the full layout is drawn with
 * empty texts and disabled arrows.
 */
@Preview(showSystemUi = true)
@Composable
fun StatisticsPreview2() {
    ReflexTheme() {
        BuildStatisticsView(
            viewModel = null
        )
    }
}
