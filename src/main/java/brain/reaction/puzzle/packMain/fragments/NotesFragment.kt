/*
 * Shows the notes screen as Compose UI inside a Fragment: a toolbar with a premium button, month
 * arrows, a date title and search, above a lazy list of training blocks. All data comes from
 * NotesViewModel LiveData read with observeAsState, and the screen draws nothing while loadedUi
 * holds false. The month arrows turn monthPosition entries into list indexes by adding shift,
 * scroll there, and call animateDate to slide and fade the title. As the list scrolls, the date of
 * the first visible block is written back into toolbarDate, and the title then shows that value.
 */
package brain.reaction.puzzle.packMain.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packMain.compose.LifecycleListener
import brain.reaction.puzzle.packMain.compose.TopButton
import brain.reaction.puzzle.packMain.models.NotesViewModel
import brain.reaction.puzzle.packMain.models.TypeBlock
import brain.reaction.puzzle.packMain.ui.theme.ReflexTheme
import brain.reaction.puzzle.packMain.ui.theme.borderAdsOffColor
import brain.reaction.puzzle.packMain.ui.theme.borderBtnColor
import brain.reaction.puzzle.packMain.views.SearchActivity
import brain.reaction.puzzle.subs.views.SubsActivity
import brain.reaction.puzzle.utils.MyUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Hosts the notes screen and has no state of its own; all content is set on the ComposeView it
 * returns.
 */
class NotesFragment : Fragment() {

    /**
     * Returns a fresh ComposeView each time the view is created, with the notesScreen content set
     * on it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the fragment view's lifecycle owner rather than to
        // window detach, so the composition and its remembered state last as long as the view
        // does.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent(ComposableSingletonsNotesFragment.notesScreen)
    }

    companion object {
        /**
         * JvmStatic lets Java callers write NotesFragment.newInstance(); no arguments are put on
         * the fragment.
         */
        @JvmStatic
        fun newInstance(): NotesFragment = NotesFragment()
    }
}

/**
 * viewModel() gets the NotesViewModel from the nearest ViewModelStoreOwner, so recompositions
 * reuse the same instance.
 */
@Composable
internal fun BuildNotesViewModel() {
    val viewModel: NotesViewModel = viewModel()
    BuildNotesView(viewModel)
}

/**
 * Every use of viewModel is null-safe. With null, all observed states are null, nothing returns
 * early, and topShown is true, so the list shows the TopButton and the first-note placeholder.
 */
@Composable
internal fun BuildNotesView(viewModel: NotesViewModel? = null) {
    // The first lambda calls onResume and the trailing lambda calls onDestroy on the view model.
    LifecycleListener({
        viewModel?.onResume()
    }) {
        viewModel?.onDestroy()
    }

    val charged = viewModel?.loadedUi?.observeAsState()
    // Returns only on an explicit false; a null value (not yet set, or no view model) still draws
    // the screen.
    if (charged?.value == false) return

    val listState = rememberLazyListState()
    val coroutine = rememberCoroutineScope()
    // Tween duration in milliseconds, shared by both title animations; animateDate sets it to 0 to
    // make a jump instant.
    val speed = remember { mutableStateOf(236) }
    val trX = remember { mutableStateOf(0.dp) }
    val animatedTranslateX by animateDpAsState(trX.value, tween(speed.value))
    val alpha = remember { mutableStateOf(1f) }
    val animatedAlpha by animateFloatAsState(alpha.value, tween(speed.value))
    // Kept apart from the coroutine scope used for scrolling, so the title animation and the
    // scroll run as separate jobs.
    val animationScope = rememberCoroutineScope()
    val contextFragment = LocalContext.current

    // One launcher serves both the subscription and search screens, and its result callback is
    // empty, so returned results are ignored.
    val openDialogSubs = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
    }
    val topExercises = viewModel?.topExercises?.observeAsState()
    val trainData = viewModel?.trainData?.observeAsState()
    val toolbarDate = viewModel?.toolbarDate?.observeAsState()
    val monthPosition = viewModel?.monthPosition?.observeAsState()
    val premium = viewModel?.premium?.observeAsState()
    // The TopButton row, when shown, comes before the blocks, so list indexes are one past them.
    val topShown = topExercises?.value != null || trainData?.value.isNullOrEmpty()
    // rememberUpdatedState lets the once-remembered derivedStateOf blocks below read the current
    // shift; a plain Int would freeze the first value. For example, with shift 1, trainData index
    // 4 is list item 5.
    val shift by rememberUpdatedState(if (topShown) 1 else 0)

    Scaffold(topBar = {
        val atTop by remember {
            // derivedStateOf makes the toolbar recompose only when this boolean flips, not on
            // every scrolled pixel.
            derivedStateOf {
                listState.firstVisibleItemScrollOffset == 0 && listState.firstVisibleItemIndex == 0
            }
        }
        val shadowValue = if (atTop) 0.dp else 12.dp
        Surface(shadowElevation = shadowValue, color = Color.Transparent) {

            Row(
                modifier = Modifier
                    .background(if (atTop) Color.Transparent else Color.White)
                    .padding(top = 24.dp)
                    .height(58.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(modifier = Modifier, Arrangement.Start, Alignment.Top) {
                    Spacer(modifier = Modifier.width(8.dp))
                    // Only an explicit false opens the subscription screen; true or null shows the
                    // full-version toast. The icon below uses the same test, so null shows the
                    // crown.
                    IconButton(onClick = {
                        if (premium?.value == false) {
                            openDialogSubs.launch(
                                SubsActivity.newInstance(
                                    contextFragment, true
                                )
                            )
                        } else {
                            Toast.makeText(
                                contextFragment,
                                R.string.using_the_full_version,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }) {
                        Icon(
                            painter = painterResource(if (premium?.value == false) R.drawable.ic_block_1 else R.drawable.ic_crown),
                            contentDescription = "",
                            modifier = Modifier
                                .size(48.dp)
                                .padding(if (premium?.value == false) 2.dp else 6.dp),
                            tint = borderAdsOffColor
                        )
                    }
                    val leftState = remember {
                        derivedStateOf {
                            // The left arrow is enabled while some month entry maps past the first
                            // visible item. For example, with monthPosition [0, 5, 12], shift 1
                            // and first visible item 6, the mapped values are 1, 6 and 13, and
                            // only 13 qualifies.
                            monthPosition?.value?.any { it + shift > listState.firstVisibleItemIndex }
                                ?: false
                        }
                    }
                    IconButton(
                        onClick = {
                            coroutine.launch {
                                // Scrolls to the first entry in list order whose mapped index is
                                // past the current top; in the example above, that is item 13.
                                monthPosition?.value?.firstOrNull { it + shift > listState.firstVisibleItemIndex }
                                    ?.let { listState.scrollToItem(it + shift) }
                            }
                            animateDate(speed, 236, trX, alpha, animationScope, 18.dp)
                        },
                        enabled = leftState.value
                    ) {
                        Icon(
                            imageVector = Icons.Filled.KeyboardArrowLeft,
                            contentDescription = "",
                            modifier = Modifier
                                .size(48.dp)
                                .padding(2.dp)
                                .border(1.dp, borderBtnColor, RoundedCornerShape(18.dp))
                                .padding(6.dp),
                            tint = if (leftState.value) MaterialTheme.colorScheme.secondary else borderBtnColor
                        )
                    }
                }

                // As the only weighted child, this Box gets all the width left after the two side
                // rows for any positive weight; a long date is cut with an ellipsis.
                Box(
                    modifier = Modifier.weight(0.01f), contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = toolbarDate?.value ?: "--- // ----",
                        modifier = Modifier
                            .alpha(animatedAlpha)
                            .offset(x = animatedTranslateX),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }

                Row(modifier = Modifier, Arrangement.Start, Alignment.Top) {

                    val rightState = remember {
                        derivedStateOf {
                            // Mirrors the left arrow: it is enabled while some month entry maps
                            // above the first visible item.
                            monthPosition?.value?.any { it + shift < listState.firstVisibleItemIndex }
                                ?: false
                        }
                    }

                    IconButton(
                        onClick = {
                            coroutine.launch {
                                // lastOrNull picks the last qualifying entry in list order, and
                                // the slide goes the opposite way at -18dp.
                                monthPosition?.value?.lastOrNull { it + shift < listState.firstVisibleItemIndex }
                                    ?.let { listState.scrollToItem(it + shift) }
                            }
                            animateDate(speed, 236, trX, alpha, animationScope, (-18).dp)
                        }, enabled = rightState.value
                    ) {
                        Icon(
                            imageVector = Icons.Filled.KeyboardArrowRight,
                            contentDescription = "",
                            modifier = Modifier
                                .size(48.dp)
                                .padding(2.dp)
                                .border(1.dp, borderBtnColor, RoundedCornerShape(18.dp))
                                .padding(6.dp),
                            tint = if (rightState.value) MaterialTheme.colorScheme.secondary else borderBtnColor
                        )
                    }
                    // Search reuses the same launcher, so its result is dropped too.
                    IconButton(onClick = {
                        openDialogSubs.launch(SearchActivity.newInstance(contextFragment))
                    }, content = ComposableSingletonsNotesFragment.searchIcon)
                    Spacer(modifier = Modifier.width(8.dp))
                }
            }
        }
    }, containerColor = Color.Transparent) { innerPadding ->


        val firstItem = remember {
            derivedStateOf {
                // Maps the first visible list index back into trainData by subtracting shift;
                // getOrNull yields null for the TopButton row (index -1), the placeholder and the
                // bottom spacer.
                trainData?.value?.getOrNull(listState.firstVisibleItemIndex - shift)
            }
        }



        // A month block gives the title straight from getDateYear(). LaunchedEffect keyed on title
        // writes toolbarDate only when the title changes, not on every recomposition.
        if (firstItem.value?.type == TypeBlock.TextMonth) {
            val title = MyUtils.capitaliseOnlyFirstLetter(firstItem.value!!.getDateYear())
            LaunchedEffect(title) {
                viewModel?.toolbarDate?.value = title
            }
        } else if (firstItem.value?.type == TypeBlock.Note) {
            // A note block takes its date from the datetime of the first entry of day; if day or
            // two is null, the title is null and the toolbar shows its placeholder text.
            val title = firstItem.value?.let {
                it.day?.first()?.two?.let { it1 ->
                    MyUtils.capitaliseOnlyFirstLetter(
                        firstItem.value!!.getDateYear(it1.datetime)
                    )
                }
            }
            LaunchedEffect(title) {
                viewModel?.toolbarDate?.value = title
            }
        }

        val mod = Modifier
            .padding(innerPadding)
            .fillMaxHeight()
        // Item order is the optional TopButton, the placeholder when there are no blocks, the
        // blocks, then a bottom spacer. The shift arithmetic above depends on this order.
        LazyColumn(modifier = mod, state = listState) {
            if (topShown) {

                item {
                    TopButton(viewModel)
                }
            }
            val value = trainData?.value ?: listOf()
            // The placeholder appears only when there are no blocks; in that case topShown is also
            // true.
            if (value.isEmpty()) item(content = ComposableSingletonsNotesFragment.firstNoteItem)
            items(value.size) { index ->
                NotesItemContent(value, index)
            }
            item {
                // Adds space equal to the system bar inset, so the last block can scroll clear of
                // the navigation bar.
                Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.systemBars))
            }
        }
    }
}

/**
 * Slides the title out towards way while fading it, snaps it to the opposite side, then slides it
 * back. For example, with time 236 and 18dp: over 236 ms the offset goes 0→18dp and alpha 1→0. The
 * offset then jumps to -18dp, and after 100 ms it animates -18dp→0 while alpha returns to 1.
 */
fun animateDate(
    speed: MutableState<Int>,
    time: Int,
    trX: MutableState<Dp>,
    alpha: MutableState<Float>,
    coroutine: CoroutineScope,
    way: Dp
) {
    speed.value = time
    trX.value = way
    alpha.value = 0.0f
    coroutine.launch {
        delay(time.toLong())
        // A duration of 0 makes the flip to the other side instant, and it is unseen because alpha
        // is 0 at that point.
        speed.value = 0
        trX.value = -trX.value
        // This pause lets the zero-duration snap take effect before the duration goes back to
        // time. Otherwise the jump could be animated across the visible area.
        delay(100)
        speed.value = time
        trX.value = 0.dp
        alpha.value = 1.0f
    }
}

/**
 * Preview renders the full screen inside ReflexTheme through BuildNotesViewModel, so it builds a
 * real NotesViewModel.
 */
@Preview(
    name = "Night", showBackground = true
)
@Composable
fun DefaultPreview2() {
    ReflexTheme {
        BuildNotesViewModel()
    }
}
