package brain.reaction.puzzle.packMain.views

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import brain.reaction.puzzle.packMain.compose.AchievementList
import brain.reaction.puzzle.packMain.models.AchievementsViewModel
import brain.reaction.puzzle.packMain.ui.theme.ReflexTheme

@Composable
fun BuildViewModel() {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so it survives
    // configuration changes.
    val viewModel: AchievementsViewModel = viewModel()
    BuildView(viewModel)
}

/**
 * model defaults to null so the screen can render without a view model; the grid then shows only
 * placeholder cells.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BuildView(model: AchievementsViewModel? = null) {
    // With a safe cast, the back button does nothing when the context is not this activity.
    val activity = LocalContext.current as? AchievementsActivity
    // The value is null when model is null or when the LiveData has no value yet.
    val achievementsListState = model?.achievements?.observeAsState()
    // Three columns with 76 dp of bottom padding; placeholder cells get a null achievement from
    // getOrNull.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                },
                navigationIcon = {
                    IconButton(
                        onClick = {
                            activity?.finish()
                        }) {
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.White
                )
            )},

    ) { paddingValues ->
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier.padding(paddingValues),

            contentPadding = PaddingValues(
                bottom = 76.dp
            )
        ) {
            // Without loaded data a fixed number of placeholder cells is shown
            items(
                achievementsListState?.value?.size ?: 14
            ) { index ->
                    AchievementList(
                        achievement = achievementsListState?.value?.getOrNull(index)
                    )
            }
        }
    }
}

@Preview(
    showBackground = true,
    showSystemUi = true
)
@Composable
private fun DefaultPreview3() {
    // The preview renders only the theme, with empty content.
    ReflexTheme {}
}
