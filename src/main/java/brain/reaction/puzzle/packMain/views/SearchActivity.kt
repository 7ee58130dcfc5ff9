/*
 * Hosts the search form. SearchActivity puts SearchScreen on screen, and BuildSearchView reads
 * SearchViewModel LiveData as Compose state to decide which filter rows show and whether the
 * search button is enabled. Pressing search packs the text, the selected emoji ids and the
 * selected exercise ids into an intent for SearchResultsActivity, which is launched for a result.
 * When that activity returns RESULT_OK, this activity finishes as well, so the user goes straight
 * back past the form. Any other result leaves the form open with its state.
 */
package brain.reaction.puzzle.packMain.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import brain.reaction.puzzle.utils.ActivityComponentAdditions
import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import brain.reaction.puzzle.packMain.compose.SearchRowEmojis
import brain.reaction.puzzle.packMain.compose.SearchRowExercise
import brain.reaction.puzzle.packMain.compose.SearchStringTop
import brain.reaction.puzzle.packMain.models.MainSingle
import brain.reaction.puzzle.packMain.models.SearchViewModel
import brain.reaction.puzzle.packMain.ui.theme.green
import brain.reaction.puzzle.packMain.ui.theme.ReflexTheme

class SearchActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // enableEdgeToEdge is called before super.onCreate and setContent, so the first frame is
        // already drawn behind the system bars. The Scaffold insets and the bottom-bar padding
        // below keep content clear of those bars.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent { SearchScreen() }
        ActivityComponentAdditions.reportFullyDrawn(this)
    }

    companion object {
        /**
         * Builds an intent with no extras, so the search form reads nothing from the intent.
         */
        fun newInstance(ctx: Context) = Intent(ctx, SearchActivity::class.java)
    }
}

/** The screen root: ReflexTheme, a Surface, then the ViewModel-driven search form. */
@Composable
private fun SearchScreen() = ComposableSingletons.SearchActivity.themedRoot()

/**
 * Gets the SearchViewModel scoped to the nearest ViewModelStoreOwner, here the activity, so its
 * state survives configuration changes. It hands the model to BuildSearchView, which also accepts
 * null so it can be composed without one.
 */
@Composable
fun BuildSearchViewModel() {
    val model = viewModel<SearchViewModel>()
    BuildSearchView(model)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BuildSearchView(model: SearchViewModel? = null) {
    // The context is cast softly. Outside SearchActivity, for example in a preview, activity is
    // null and the back button and the result callback do nothing.
    val context = LocalContext.current
    val activity = context as? SearchActivity
    // With no model, the two include flags fall back to remembered false states, so both filter
    // rows stay hidden; the other three observed values are simply null then.
    val includeExercises = model?.includeExercises?.observeAsState() ?: remember { mutableStateOf(false) }
    val includeResults = model?.includeResults?.observeAsState() ?: remember { mutableStateOf(false) }
    val searchText = model?.searchText?.observeAsState()
    val emojisSelected = model?.emojisSelected?.observeAsState()
    val listExercises = model?.listExercises?.observeAsState()
    // Close the search screen once the results screen reports success
    val launcher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
        // Only RESULT_OK closes this screen. SearchResultsActivity sets it from its close action;
        // its back arrow finishes without a result, so the caller gets RESULT_CANCELED and the
        // form stays in place.
        if (it.resultCode == Activity.RESULT_OK) activity?.finish()
    }

    // Only the navigation bars' left and right insets go to the Scaffold content. Top and bottom
    // default to zero, because the top bar and the padded bottom button take care of those edges.
    val insets = WindowInsets(
        left = WindowInsets.navigationBars.asPaddingValues().calculateLeftPadding(LayoutDirection.Ltr),
        right = WindowInsets.navigationBars.asPaddingValues().calculateRightPadding(LayoutDirection.Rtl),
    )
    // The bottom bar adds fixed margins to the navigation-bar insets: with a 48.dp bottom inset
    // the button sits 14 + 48 = 62.dp above the edge, with 23.dp plus any side inset on each side.
    // Its click reads the current state, so a switched-off filter sends an empty array instead of
    // the model's selection, and a null model sends null arrays.
    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletons.SearchActivity.searchText,
                modifier = Modifier.shadow(0.dp),
                navigationIcon = {
                    IconButton(
                        onClick = {
                            activity?.finish()
                        },
                        content = ComposableSingletons.SearchActivity.backIcon,
                    )
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.White)
            )
        },
        bottomBar = {
            val padding = WindowInsets.navigationBars.asPaddingValues()
            val bottomPadding = 14.dp + (padding.calculateBottomPadding())
            val startPadding = 23.dp + (padding.calculateLeftPadding(LayoutDirection.Ltr))
            val endPadding = 23.dp + (padding.calculateRightPadding(LayoutDirection.Rtl))

            val modifier = Modifier
                .padding(start = startPadding, end = endPadding, bottom = bottomPadding)
                .height(42.dp)
                .fillMaxWidth()
            Button(
                onClick = {
                    val name = searchText?.value ?: ""
                    val emoji = (if (includeResults.value == true) model?.selectEmojis() else emptyList())?.toIntArray()
                    val exercise = (if (includeExercises.value == true) model?.selectExercises() else emptyList())?.toIntArray()
                    launcher.launch(SearchResultsActivity.newInstance(context, name, emoji, exercise))
                },
                modifier = modifier,
                enabled = enableButtonSearch(includeExercises, includeResults, searchText, emojisSelected, listExercises),
                shape = RoundedCornerShape(18.dp),
                colors = ButtonDefaults.buttonColors(containerColor = green, contentColor = Color.White),
                content = ComposableSingletons.SearchActivity.searchButtonContent,
            )
        },
        contentWindowInsets = insets,
    ) {
        Divider()
        LazyColumn(
            modifier = Modifier
                .padding(it)
                .padding(top = 1.dp),
        ) {
            // The text field row is always first. The emoji and exercise rows follow only while
            // their include flags are true, so turning a flag off removes that row from the list.
            item {
                SearchStringTop(model)
            }
            if(includeResults.value == true) {
                item {
                    SearchRowEmojis(model)
                }
            }
            if(includeExercises.value == true) {
                item {
                    SearchRowExercise(model)
                }
            }
        }
    }
}

/**
 * Decides whether search is allowed: a non-empty text is enough on its own; otherwise an included
 * filter needs at least one selected entry. Example: with empty text and one exercise marked true,
 * the result is true when includeExercises is true and false when it is false, because selections
 * under a switched-off filter are ignored.
 */
fun enableButtonSearch(
    includeExercises: State<Boolean?>,
    includeResults: State<Boolean?>,
    searchText: State<String?>?,
    emojisSelected: State<List<Boolean>?>?,
    listExercises: State<Map<MainSingle.Exercise, Boolean>?>?
): Boolean {
    // Null and empty text both count as no text here.
    if (!searchText?.value.isNullOrEmpty()) return true
    if (includeExercises.value == true && listExercises?.value?.values?.any { it == true } == true) return true
    if (includeResults.value == true) {
        if (emojisSelected?.value?.any { it == true } == true) return true
    }

    return false
}

@Preview(
    widthDp = 360,
    heightDp = 800,
    showSystemUi = true,
    showBackground = true,
    backgroundColor = 0xFFFFFFFF
)
@Composable
private fun SearchPreview() {
    // The preview draws only the theme, since its content lambda is empty.
    ReflexTheme(
        darkTheme = false,
        content = {
        }
    )
}
