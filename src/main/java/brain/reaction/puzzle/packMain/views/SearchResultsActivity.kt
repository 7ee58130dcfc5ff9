/*
 * Shows search results. SearchResultsActivity is started through newInstance with the prompt and
 * id arrays as extras, and on first composition BuildSearchResultsView copies those extras into
 * SearchResultsViewModel.initFields. The view then observes exList and draws one SearchItemCard
 * per TwoSeries. The back arrow only finishes, while the close action sets RESULT_OK first, which
 * the launching search screen takes as a signal to finish too.
 */
package brain.reaction.puzzle.packMain.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import brain.reaction.puzzle.utils.ActivityComponentAdditions
import android.annotation.SuppressLint
import android.app.Activity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import brain.reaction.puzzle.packMain.compose.SearchItemCard
import brain.reaction.puzzle.packMain.models.SearchResultsViewModel
import brain.reaction.puzzle.packMain.models.TwoSeries
import brain.reaction.puzzle.packMain.ui.theme.ReflexTheme

class SearchResultsActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent { SearchResultsScreen() }
        ActivityComponentAdditions.reportFullyDrawn(this)
    }

    companion object {
        const val SEARCH_PROMPT = "searchPrompt"
        const val EMOJIS_IDS = "emojisIds"
        const val EXERCISE_IDS = "exerciseIds"

        /**
         * Null arrays are stored as null extras, so getIntArrayExtra returns null for them, the
         * same as when the key is missing.
         */
        fun newInstance(
            ctx: Context,
            searchPrompt: String,
            emojisIds: IntArray?,
            exerciseIds: IntArray?
        ) =
            Intent(ctx, SearchResultsActivity::class.java).apply {
                putExtra(SEARCH_PROMPT, searchPrompt)
                putExtra(EMOJIS_IDS, emojisIds)
                putExtra(EXERCISE_IDS, exerciseIds)
            }
    }
}

/** The screen root: ReflexTheme, a Surface, then the ViewModel-driven result list. */
@Composable
private fun SearchResultsScreen() = ComposableSingletonsSearchResultsActivity.searchResultsScreen()

@Composable
fun BuildSearchResultsViewModel() {
    val model: SearchResultsViewModel = viewModel()
    BuildSearchResultsView(model = model)
}

@SuppressLint("UnusedMaterialTypeParameter", "IntentReset")
@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class, ExperimentalMaterial3Api::class)
@Composable
fun BuildSearchResultsView(model: SearchResultsViewModel? = null) {
    val exList = model?.exList?.observeAsState()
    val activity: SearchResultsActivity? = (LocalContext.current) as? SearchResultsActivity
    // LaunchedEffect keyed on Unit runs when the view enters composition, not on recomposition.
    // After the activity is recreated, initFields runs again. The extra names below are string
    // literals and must stay equal to SEARCH_PROMPT, EMOJIS_IDS and EXERCISE_IDS.
    LaunchedEffect(Unit, block = {
        // Search parameters are only applied when the activity was started with an intent
        val intent = activity?.intent ?: return@LaunchedEffect
        val prompt = intent.getStringExtra("searchPrompt")
        val emoj_ids = intent.getIntArrayExtra("emojisIds")
        val exrc_ids = intent.getIntArrayExtra("exerciseIds")
        model?.initFields(
            searchPrompt = prompt,
            emojisIds = emoj_ids,
            exerciseIds = exrc_ids
        )
    })

    // The close action calls setResult before finish so the result is in place when the activity
    // finishes. The back arrow sets nothing, so the caller gets RESULT_CANCELED and stays open.
    Scaffold(topBar = {
        TopAppBar(title = ComposableSingletonsSearchResultsActivity.searchResultsTitle, navigationIcon = {
            IconButton(onClick = {
                activity?.finish()
            }, content = ComposableSingletonsSearchResultsActivity.backArrowIcon)
        }, actions = {
            IconButton(onClick = {
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }, content = ComposableSingletonsSearchResultsActivity.closeIcon)
        }, colors = TopAppBarDefaults.topAppBarColors(Color.White))
    }, contentWindowInsets = WindowInsets(
        left = WindowInsets.navigationBars.asPaddingValues().calculateLeftPadding(LayoutDirection.Ltr),
        top = 0.dp,
        right = WindowInsets.navigationBars.asPaddingValues().calculateRightPadding(LayoutDirection.Rtl),
        bottom = 0.dp
    )) { innerPadding ->
        LazyColumn(modifier = Modifier.padding(innerPadding)) {
            // While exList is null, before the model posts a list or when there is no model, the
            // column shows only the two 3.dp spacers.
            val items: List<TwoSeries> = exList?.value ?: listOf()
            item {
                Spacer(modifier = Modifier.height(3.dp))
            }
            // No key is given, so cards are matched by position when the list changes.
            items(items) {
                SearchItemCard(
                    model = model,
                    ts = it,
                )
            }
            item {
                Spacer(modifier = Modifier.height(3.dp))
            }
        }
    }
}


/**
 * The preview draws the theme with no content.
 */
@Preview(showBackground = true)
@Composable
private fun SearchResultsPreview3() = ReflexTheme {

}
