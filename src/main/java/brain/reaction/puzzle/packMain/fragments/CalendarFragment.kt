/*
 * Shows a calendar statistics screen: a fragment hosts a Compose tree, and BuildCalendarViewModel
 * obtains a CalendarViewModel whose LiveData BuildCalendarView renders as a top bar plus a
 * five-row list. Every piece of screen state is read with observeAsState, so a LiveData change
 * recomposes only the parts that read it. Rendering is staged: the top bar's contents appear once
 * loadedUi is true, and each later section receives the previous stage's flag while its
 * positioning callback sets the next one, chaining loadedUi1 through loadedUi4. The arrow buttons
 * pass animation state to animateDate and then call btnLeft or btnRight on the view model in a
 * composition-scoped coroutine.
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
import androidx.compose.foundation.lazy.items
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
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch

import brain.reaction.puzzle.R
import brain.reaction.puzzle.packMain.compose.CalendarCard
import brain.reaction.puzzle.packMain.compose.CalendarMessageCard
import brain.reaction.puzzle.packMain.compose.ChartCard
import brain.reaction.puzzle.packMain.compose.LifecycleListener
import brain.reaction.puzzle.packMain.compose.TopFilterCalendar
import brain.reaction.puzzle.packMain.models.CalendarViewModel
import brain.reaction.puzzle.packMain.ui.theme.ReflexTheme
import brain.reaction.puzzle.packMain.ui.theme.borderAdsOffColor
import brain.reaction.puzzle.packMain.ui.theme.borderBtnColor
import brain.reaction.puzzle.packMain.views.AchievementsActivity
import brain.reaction.puzzle.packMain.views.SearchActivity
import brain.reaction.puzzle.subs.views.SubsActivity

/**
 * Has no fields or arguments, so every instance is equivalent and newInstance only wraps the
 * constructor.
 */
class CalendarFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // With this strategy the composition is disposed when the fragment's view lifecycle is
        // destroyed rather than when the view leaves the window, so remembered state such as the
        // list scroll position survives a temporary detach.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        // The content is the calendarScreen lambda held in ComposableSingletonsCalendarFragment;
        // the view builds nothing else itself.
        setContent(ComposableSingletonsCalendarFragment.calendarScreen)
    }

    companion object {
        /**
         * JvmStatic exposes newInstance as a static method to Java callers as well as through the
         * companion.
         */
        @JvmStatic
        fun newInstance(): CalendarFragment = CalendarFragment()
    }
}

@Composable
internal fun BuildCalendarViewModel() {
    // Null when no ViewModelStoreOwner is provided above this composable; checkNotNull then throws
    // IllegalStateException with the message below, so the screen cannot render without an owner.
    val owner = LocalViewModelStoreOwner.current

    checkNotNull(owner) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }

    // Asking the same owner again returns the same CalendarViewModel instance, so recompositions
    // and configuration changes keep its LiveData; the owner's default creation extras are passed
    // when it has them, otherwise CreationExtras.Empty.
    val viewModel: CalendarViewModel = viewModel(owner, extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty)

    BuildCalendarView(viewModel)
}

/**
 * A nullable view model lets the screen be composed without one: every observed state below is
 * then null, loadedUi is never true so the top bar stays empty, and every callback becomes a
 * no-op.
 */
@Composable
internal fun BuildCalendarView(
    viewModel: CalendarViewModel? = null,
) {
    // The onDestroy callback handed to LifecycleListener forwards to the view model's onDestroy;
    // with a null view model nothing runs.
    LifecycleListener(
        onDestroy = {
            viewModel?.onDestroy()
        }
    )

    // These five flags drive staged rendering: loadedUi gates the top bar, and loadedUi1 to
    // loadedUi4 are each set true by a positioning callback below and handed to the next section.
    val loadedUi = viewModel?.loadedUi?.observeAsState()
    val loadedUi1 = viewModel?.loadedUi1?.observeAsState()
    val loadedUi2 = viewModel?.loadedUi2?.observeAsState()
    val loadedUi3 = viewModel?.loadedUi3?.observeAsState()
    val loadedUi4 = viewModel?.loadedUi4?.observeAsState()

    // Shared by the list and the top bar, which reads its scroll position to choose the bar's
    // background and shadow.
    val listState = rememberLazyListState()

    // Duration in milliseconds for both title animations; the tween specs below read its current
    // value, and both arrow buttons pass this state to animateDate together with 236.
    val durationAnimate = remember { mutableStateOf(236) }

    // Target horizontal offset of the title; whenever it changes, animateDpAsState eases
    // textXAnimate toward it over durationAnimate milliseconds with no delay. Both arrow buttons
    // hand this state to animateDate.
    val textXPosition = remember { mutableStateOf<Dp>(0.dp) }
    val textXAnimate by animateDpAsState(
        targetValue = textXPosition.value,
        animationSpec = tween(durationAnimate.value, 0),
        label = "textXAnimate",
    )

    // Same pattern for the title's opacity, starting fully opaque at 1f.
    val textAlpha = remember { mutableStateOf(1f) }
    val textAlphaAnimate by animateFloatAsState(
        targetValue = textAlpha.value,
        animationSpec = tween(durationAnimate.value, 0),
        label = "textAlphaAnimate",
    )

    // The scope is cancelled when this composition leaves, which also cancels any btnLeft or
    // btnRight call still running in it.
    val textCoroutineScope = rememberCoroutineScope()


    val context = LocalContext.current
    // One launcher starts all three activities opened from this screen: SubsActivity,
    // SearchActivity and AchievementsActivity.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = {

        }
    )

    // Each of these reads null while its LiveData has no value or when there is no view model, so
    // the uses below fall back with ?: or compare with == true or == false.
    val titleDate = viewModel?.titleDate?.observeAsState()
    val enableLeft = viewModel?.enableLeft?.observeAsState()
    val enableRight = viewModel?.enableRight?.observeAsState()
    val currentDate = viewModel?.currentDate?.observeAsState()
    val filterRight = viewModel?.filterRight?.observeAsState()
    val filterLeft = viewModel?.filterLeft?.observeAsState()
    val countTrainCenterChart = viewModel?.countTrainCenterChart?.observeAsState()
    val countTrainEmojiChart = viewModel?.countTrainEmojiChart?.observeAsState()
    val countTrainPercentChart = viewModel?.countTrainPercentChart?.observeAsState()
    val calendarDays = viewModel?.calendarDays?.observeAsState()
    val premium = viewModel?.premium?.observeAsState()
    val listNameAchievement = viewModel?.listNameAchievement?.observeAsState()


    // The transparent container lets whatever is behind the ComposeView show through, and
    // contentPadding taken from the top bar's measured height keeps the list starting below the
    // bar.
    Scaffold(
        topBar = {
            val firstItemVisible by remember {
                // derivedStateOf reduces every scroll change to one boolean, so the bar recomposes
                // only when it flips. For example, index 0 with offset 0 gives true (transparent,
                // no shadow); scrolling one pixel gives offset 1, false, and a white bar with a
                // 12dp shadow.
                derivedStateOf {
                    listState.firstVisibleItemScrollOffset == 0 && listState.firstVisibleItemIndex == 0 }
            }

            Surface(
                color = Color.Transparent,
                shadowElevation = if (firstItemVisible) 0.dp else 12.dp,
            ) {
                // Modifier order matters: the background also covers the 24dp top padding, and
                // height(58.dp) applies inside that padding, so the bar is 24 + 58 = 82dp tall.
                Row(
                    modifier = Modifier
                        .background(if (firstItemVisible) Color.Transparent else Color.White)
                        .padding(top = 24.dp)
                        .height(58.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Отображаем кнопки и заголовок только если loadedUi.value == true
                    if (loadedUi?.value == true) {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            Spacer(modifier = Modifier.width(8.dp))

                            // Only an explicit premium value of false opens SubsActivity; true or
                            // null shows the full-version toast instead.
                            IconButton(
                                onClick = {
                                    if (premium?.value == false) {
                                        val intent = SubsActivity.newInstance(context, true)
                                        launcher.launch(intent)
                                    } else {
                                        Toast.makeText(context, R.string.using_the_full_version, Toast.LENGTH_SHORT).show()
                                    }
                                }
                            ) {
                                // The lock icon gets 2dp padding, leaving 44dp inside the 48dp
                                // box, and the crown gets 6dp, leaving 36dp.
                                Icon(
                                    painter = painterResource(if (premium?.value == false) R.drawable.ic_block_1 else R.drawable.ic_crown),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(48.dp)
                                        .padding(if (premium?.value == false) 2.dp else 6.dp), // Установка отступа
                                    tint = borderAdsOffColor
                                )
                            }

                            // The slide target here is 18dp while the right arrow uses -18dp, so
                            // the two buttons move the title in opposite directions. The view
                            // model call is launched after animateDate returns, and the button is
                            // disabled when enableLeft is false or null.
                            IconButton(
                                onClick = {
                                    animateDate(durationAnimate, 236, textXPosition, textAlpha, textCoroutineScope, 18.dp)
                                    textCoroutineScope.launch {
                                        viewModel?.btnLeft()
                                    }
                                },
                                enabled =  enableLeft?.value ?:false
                            ) {
                                // Outer 2dp padding, then the rounded border, then 6dp inner
                                // padding: in the 48dp box the border sits 2dp in and the arrow is
                                // drawn in the remaining 32dp. The tint follows the same
                                // enableLeft state as the button, so a null value shows the
                                // disabled colour.
                                Icon(
                                    imageVector = Icons.Filled.KeyboardArrowLeft,
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(48.dp)
                                        .padding(2.dp) // Установка отступа
                                        .border(
                                            1.dp,
                                            borderBtnColor,
                                            RoundedCornerShape(18.dp)
                                        )
                                        .padding(6.dp), // Установка отступа
                                    tint = if (enableLeft?.value == true) MaterialTheme.colorScheme.secondary else borderBtnColor
                                )
                            }
                        }

                        // As the only weighted child in the row, any positive weight gives this
                        // box all the width left after the two button groups, so the title is
                        // centred between them and ellipsized on one line when it is too long.
                        Box(
                            modifier = Modifier.weight(0.01f),
                            contentAlignment = Alignment.Center
                        ) {
                            // A null title shows the dashed placeholder; alpha and offset use the
                            // animated values rather than the raw targets.
                            Text(
                                titleDate?.value ?:"----- // ----",
                                modifier = Modifier
                                    .alpha(textAlphaAnimate)
                                    .offset(x = textXAnimate),
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Medium,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }

                        Row(
                            modifier = Modifier.onGloballyPositioned {
                                // Runs after each layout pass that positions the right-hand
                                // buttons, so loadedUi1 is set true on every such pass, not only
                                // the first. Setting it starts the chain that reveals the list
                                // sections.
                                viewModel?.loadedUi1?.value = true
                            },
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            // Mirrors the left arrow with a -18dp slide target and btnRight, and
                            // is enabled only when enableRight is true.
                            IconButton(
                                onClick = {
                                    animateDate(durationAnimate, 236, textXPosition, textAlpha, textCoroutineScope, (-18).dp)
                                    textCoroutineScope.launch {
                                        viewModel?.btnRight()
                                    }
                                },
                                enabled = enableRight?.value ?:false
                            ) {
                                Icon(
                                    imageVector = Icons.Filled.KeyboardArrowRight,
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(48.dp)
                                        .padding(2.dp) // Установка отступа
                                        .border(
                                            1.dp,
                                            borderBtnColor,
                                            RoundedCornerShape(18.dp)
                                        )
                                        .padding(6.dp), // Установка отступа
                                    tint = if (enableRight?.value == true) MaterialTheme.colorScheme.secondary else borderBtnColor
                                )
                            }

                            // Opens SearchActivity through the shared launcher; unlike the arrows,
                            // it is always enabled.
                            IconButton(
                                onClick = {
                                    val intent = SearchActivity.newInstance(context)
                                    launcher.launch(intent)
                                }
                            ) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_search), // Используем ID ресурса
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(48.dp)
                                        .padding(3.dp),
                                )
                            }
                            Spacer(modifier = Modifier.width(8.dp))
                        }
                    }
                }
            }
        },
        containerColor = Color.Transparent,
    ) { contentPadding ->
        LazyColumn(
            modifier = Modifier.padding(contentPadding),
            state = listState,
        ) {
            // The list has exactly five fixed rows, chosen by index in the when below. Adding a
            // section means raising this count and adding a branch, since an index without a
            // branch renders nothing.
            items(5) { item ->
                when (item) {
                    0 -> {
                        // Receives loadedUi1 as isDrawBelow, and its call callback sets loadedUi2,
                        // the next stage. filterRight is passed as stateExe and filterLeft as
                        // stateEmoji.
                        TopFilterCalendar(
                            viewModel = viewModel,
                            stateExe = filterRight,
                            stateEmoji = filterLeft,
                            isDrawBelow = loadedUi1,
                            call = {
                                viewModel?.loadedUi2?.value = true
                            }
                        )
                    }
                    1 -> {
                        // Gated by loadedUi2; its onPositioned callback sets loadedUi3.
                        CalendarCard(
                            loaded = loadedUi2,
                            timeMillis = currentDate,
                            chartData = calendarDays,
                            onPositioned = {
                                viewModel?.loadedUi3?.value = true
                            }
                        )
                    }
                    2 -> {
                        // Gated by loadedUi3; its positioning callback sets loadedUi4, and
                        // showAchievement opens AchievementsActivity through the shared launcher.
                        CalendarMessageCard(
                            loaded = loadedUi3,
                            achievements = listNameAchievement,
                            onPositioned = {
                                viewModel?.loadedUi4?.value = true
                            },
                            showAchievement = {
                                val intent = AchievementsActivity.newInstance(context)
                                launcher.launch(intent)
                            }
                        )
                    }
                    3 -> {
                        // The last stage, gated by loadedUi4; it sets no further flag.
                        ChartCard(
                            loadedUi = loadedUi4,
                            countTrainCenterChart = countTrainCenterChart,
                            countTrainEmojiChart = countTrainEmojiChart,
                            countTrainPercentChart = countTrainPercentChart
                        )
                    }
                    4 -> {
                        // Leaves an 8dp gap after the last card at the end of the list.
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                }

            }
        }
    }
}


@Preview(showBackground = true, showSystemUi = false)
@Composable
fun CalendarPreview2() {
    ReflexTheme {
    }
}
