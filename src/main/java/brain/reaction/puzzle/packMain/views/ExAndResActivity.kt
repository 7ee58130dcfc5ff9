/*
 * Lists counts by mood and by exercise and lets the user pick one, returning the choice to the
 * caller. The activity styles only the navigation bar, with a translucent white scrim, and sets
 * its Compose content. BuildExAndResView observes the model's emojis and exercises LiveData and
 * draws a LazyColumn of headers, optional "all" rows and one ItemList row per entry. Tapping a row
 * puts back_id and back_on_emoji into a result Intent, sets RESULT_OK and finishes, with back_id
 * -1 for an "all" row. The sort icon opens OverflowMenu, which only forwards the chosen ordering
 * to the model.
 */
package brain.reaction.puzzle.packMain.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import brain.reaction.puzzle.utils.ActivityComponentAdditions
import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.livedata.observeAsState
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packMain.models.ExAndResViewModel
import brain.reaction.puzzle.packMain.models.MainSingle
import brain.reaction.puzzle.packMain.ui.theme.ReflexTheme
import brain.reaction.puzzle.packMain.ui.theme.emojiBlue
import brain.reaction.puzzle.packMain.ui.theme.emojiGreen
import brain.reaction.puzzle.packMain.ui.theme.emojiLightGreen
import brain.reaction.puzzle.packMain.ui.theme.emojiOrange
import brain.reaction.puzzle.packMain.ui.theme.emojiRed
import brain.reaction.puzzle.packMain.ui.theme.green
import brain.reaction.puzzle.packMain.ui.theme.textLight

class ExAndResActivity : ComponentActivity() {

    companion object {

        /**
         * Result extras. BACK_ID carries the chosen row's id, or -1 for an "all" row.
         * BACK_ON_EMOJI is true when the row came from the emoji section. The rows below write
         * these keys as string literals with the same values.
         */
        const val BACK_ID = "back_id"
        const val BACK_ON_EMOJI = "back_on_emoji"
        /**
         * Launch extra key. Its value equals the literal the view reads to decide whether to show
         * the "all" rows.
         */
        const val ADDITIONAL = "additionally"

        /**
         * additionally defaults to false, so a plain launch hides both "all" rows.
         */
        fun newInstance(ctx: Context, additionally: Boolean = false): Intent {

            return Intent(ctx, ExAndResActivity::class.java).apply {
                putExtra(ADDITIONAL, additionally)

            }
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {

        // The night and day branches build the same light style over white at 86% alpha, so the
        // bar looks the same in either mode. Any other night value throws IllegalStateException.
        val stl = when (resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK)) {
            Configuration.UI_MODE_NIGHT_YES -> SystemBarStyle.light(
                Color.White.copy(alpha = 0.86f).toArgb(),
                Color.White.copy(alpha = 0.86f).toArgb()
            )
            Configuration.UI_MODE_NIGHT_NO -> SystemBarStyle.light(
                Color.White.copy(alpha = 0.86f).toArgb(),
                Color.White.copy(alpha = 0.86f).toArgb()
            )

            else -> error("Illegal State, current mode is ${resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK)}")
        }

        // Only the navigation bar style is given, so the status bar keeps enableEdgeToEdge's
        // default. Here it is called before super.onCreate.
        enableEdgeToEdge(
            navigationBarStyle = stl,
        )

        super.onCreate(savedInstanceState)

        setContent(content = ComposableSingletonsExAndResActivity.exAndResScreen)
        ActivityComponentAdditions.reportFullyDrawn(this)
    }
}

@Composable
internal fun BuildExAndResViewModel() {
    // This supplies the ViewModel scoped to the current owner. BuildExAndResView can also run with a null
    // model.
    BuildExAndResView(viewModel<ExAndResViewModel>())
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun BuildExAndResView(
    model: ExAndResViewModel? = null
) {
    // Null when hosted outside ExAndResActivity, as in a preview. setResult and finish are then
    // skipped, so row taps and the back button have no effect.
    val mActivity = LocalContext.current as? ExAndResActivity

    // The menu's open flag, set by the sort button and cleared by OverflowMenu.
    val expanded = remember { mutableStateOf(false) }
    // Both are null when model is null. With a model that has not posted yet, their value is null.
    // In either case the lists below fall back to five emoji rows and to MainSingle.listExercise's
    // size.
    val exercises = model?.exercises?.observeAsState()
    val emojis = model?.emojis?.observeAsState()

    // Whether to show the "all" rows; defaults to true when there is no activity
    val additionally = remember {
        (mActivity?.intent?.getBooleanExtra(
            "additionally",
            false
        ) ?: true)
    }

    // Only the horizontal navigation-bar insets reach the Scaffold, and top and bottom stay 0. The
    // content padding therefore covers the top bar but not the bottom navigation bar.
    val mPadding = WindowInsets(
        left = WindowInsets.navigationBars.asPaddingValues()
            .calculateLeftPadding(LayoutDirection.Ltr),
        right = WindowInsets.navigationBars.asPaddingValues()
            .calculateRightPadding(LayoutDirection.Rtl)
    )

    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletonsExAndResActivity.exercisesAndResultsTitle,
                navigationIcon = {
                    IconButton(
                        onClick = {
                            mActivity?.finish()
                        },
                        content = ComposableSingletonsExAndResActivity.backArrowIcon
                    )
                },
                actions = {
                    IconButton(
                        onClick = {
                            expanded.value = true
                        }
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_sort),
                            contentDescription = "",
                            modifier = Modifier.padding(start = 8.dp),
                            tint = green
                        )
                        // Placed inside the icon button so the dropdown anchors there. It is
                        // visible only while expanded is true.
                        OverflowMenu(expanded, model)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.White)
            )
        },
        content = {
            LazyColumn(
                modifier = Modifier.padding(it),
                state = rememberLazyListState()
            ) {
                item(content = ComposableSingletonsExAndResActivity.resultsHeader)

                if (additionally)
                    item {
                        // Shows the sum of all emoji counts: with pairs (0,2) and (3,7) the row
                        // reads "9×". The id 0 passed here is not used, because the click handler
                        // always returns -1.
                        ItemList(
                            Triple(
                                R.drawable.ic_all_1,
                                green,
                                stringResource(R.string.all)
                            ),
                            emojis?.value?.sumOf { (_, count) -> count } ?: 0,
                            0
                        ) {
                            val mIntent = Intent()
                            mIntent.putExtra("back_id", -1)
                            mIntent.putExtra("back_on_emoji", true)
                            mActivity?.setResult(Activity.RESULT_OK, mIntent)
                            mActivity?.finish()
                        }
                    }

                // With no posted data, five rows are drawn, one per sample entry, each showing 0×
                // and carrying id 0.
                items(emojis?.value?.size ?: 5) { i ->
                    ItemListEmoji(i, emojis)
                }

                item(content = ComposableSingletonsExAndResActivity.exercisesHeader)

                if (additionally)
                    item {
                        // Same as the emoji "all" row but sums the exercise counts and returns
                        // back_on_emoji false.
                        ItemList(
                            Triple(
                                R.drawable.ic_clear_1_all,
                                green,
                                stringResource(R.string.all)
                            ),
                            exercises?.value?.sumOf { (_, item) -> item } ?: 0,
                            0
                        ) {
                            val mIntent = Intent()
                            mIntent.putExtra("back_id", -1)
                            mIntent.putExtra("back_on_emoji", false)
                            mActivity?.setResult(Activity.RESULT_OK, mIntent)
                            mActivity?.finish()
                        }
                    }

                // With no posted exercises, the row count comes from MainSingle.listExercise, but
                // each of those rows renders the fixed triple from ItemListEx because its pair is
                // null.
                items(
                    (exercises?.value ?: MainSingle.listExercise).size
                ) { i ->
                    ItemListEx(i, exercises)
                }

                // An empty-title separator that leaves a 38dp blank band after the last exercise
                // row.
                item { ListSeparator("") }
            }
        },
        contentWindowInsets = mPadding
    )
}

@Composable
fun OverflowMenu(expanded: MutableState<Boolean>, model: ExAndResViewModel?) {
    // Every item first closes the menu and then calls its sort method on the model. With a null
    // model a tap only closes the menu, and tapping outside also closes it.
    DropdownMenu(
        expanded = expanded.value,
        onDismissRequest = { expanded.value = false }
    ) {
        DropdownMenuItem(
            text = ComposableSingletonsExAndResActivity.sortByQuantityText,
            onClick = { expanded.value = false; model?.sortByQuantity() }
        )
        DropdownMenuItem(
            text = ComposableSingletonsExAndResActivity.sortAlphabeticallyText,
            onClick = { expanded.value = false; model?.sortAlphabetically() }
        )
        DropdownMenuItem(
            text = ComposableSingletonsExAndResActivity.sortOffText,
            onClick = { expanded.value = false; model?.sortOff() }
        )
    }
}

@Composable
private fun ItemListEmoji(i: Int, emojis: State<List<Pair<Int, Int>>?>?) {
    val mActivity = LocalContext.current as? ExAndResActivity
    // Five entries in fixed order. Each emoji pair's first value is used as an index into this
    // list, so it has to lie in 0..4.
    val sample = listOf(
        Triple(R.drawable.ic_smile_12_full, emojiGreen, stringResource(R.string.em_1_beautiful)),
        Triple(R.drawable.ic_happy_2_full, emojiLightGreen, stringResource(R.string.em_2_good)),
        Triple(R.drawable.ic_neutral_face_2_full, emojiBlue, stringResource(R.string.em_3_so_so)),
        Triple(R.drawable.ic_sad_2_2_full, emojiOrange, stringResource(R.string.em_4_bad)),
        Triple(R.drawable.ic_angry_2_full, emojiRed, stringResource(R.string.em_5_terrible)),
    )
    // The pair at i picks both the icon and the click id from its first value and the count from
    // its second. For example, pair (3,7) at i=0 shows sample[3] with "7×" and returns back_id 3.
    // Without data, row i shows sample[i] with 0× and id 0.
    ItemList(
        sample[emojis?.value?.getOrNull(i)?.first ?: i],
        emojis?.value?.getOrNull(i)?.second ?: 0,
        emojis?.value?.getOrNull(i)?.first ?: 0
    ) {
        val mIntent = Intent()
        mIntent.putExtra("back_id", it)
        mIntent.putExtra("back_on_emoji", true)
        mActivity?.setResult(Activity.RESULT_OK, mIntent)
        mActivity?.finish()
    }
}

@Composable
private fun ItemListEx(i: Int, exercises: State<List<Pair<MainSingle.Exercise, Int>>?>?) {
    val mActivity = LocalContext.current as? ExAndResActivity
    // Used when no pair exists at i. That row gets no click handler, so tapping it does nothing.
    val placeholder = Triple(R.drawable.ic_star_black, green, "Multiplication of numbers")
    val pair = exercises?.value?.getOrNull(i)
    if (pair != null) {
        // Icon and name come from the exercise and the count from the pair's second value. A tap
        // returns the exercise's id with back_on_emoji false.
        ItemList(
            Triple(pair.first.icon, green, stringResource(pair.first.nameResId)),
            pair.second,
            pair.first.id
        ) {
            val mIntent = Intent()
            mIntent.putExtra("back_id", it)
            mIntent.putExtra("back_on_emoji", false)
            mActivity?.setResult(Activity.RESULT_OK, mIntent)
            mActivity?.finish()
        }
    } else {
        ItemList(placeholder)
    }
}

/**
 * Draws one 48dp white row. The icon sits at 23dp, tinted by triple.second, the label triple.third
 * starts at 72dp, and the count appears at the end as "N×", so item 4 shows "4×". The whole row is
 * clickable and passes id to onClick, and a null onClick makes the tap a no-op.
 */
@Composable
private fun ItemList(
    triple: Triple<Int, Color, String>,
    item: Int = 0,
    id: Int = 0,
    onClick: ((Int) -> Unit)? = null
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(Color.White)
            .clickable { onClick?.invoke(id) }
    ) {
        Icon(
            painter = painterResource(triple.first),
            contentDescription = "",
            modifier = Modifier
                .padding(start = 23.dp)
                .align(Alignment.CenterStart)
                .size(24.dp),
            tint = triple.second
        )
        Text(
            text = triple.third,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 72.dp),
            fontWeight = FontWeight.Medium
        )
        Text(
            text = "${item}×",
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 19.dp),
            color = textLight,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * A full-width 38dp band with the title in light weight, indented 25dp. An empty title gives blank
 * spacing.
 */
@Composable
internal fun ListSeparator(title: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(38.dp)
    ) {
        Text(
            text = title,
            modifier = Modifier
                .padding(start = 25.dp)
                .align(Alignment.CenterStart),
            fontWeight = FontWeight.Light
        )
    }
}

/**
 * Renders only an empty ReflexTheme from the packMain theme package.
 */
@Preview(showBackground = true)
@Composable
private fun DefaultPreview() {
    ReflexTheme {}
}
