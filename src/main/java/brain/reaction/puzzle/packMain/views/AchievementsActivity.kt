/*
 * Shows the achievements screen. The activity sets edge-to-edge system bars and hosts Compose
 * content, timing onCreate with a Firebase Performance trace. BuildAchievementsViewModel obtains
 * an AchievementsViewModel and passes it to BuildAchievementsView. That view observes the
 * achievements LiveData and lays out AchievementList cells in a three-column grid under a top bar
 * whose back button finishes the activity.
 */
package brain.reaction.puzzle.packMain.views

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
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import brain.reaction.puzzle.packMain.compose.AchievementList
import brain.reaction.puzzle.packMain.models.AchievementsViewModel
import brain.reaction.puzzle.packMain.ui.theme.ReflexTheme

class AchievementsActivity: ComponentActivity() {
    companion object {
        /**
         * The Intent carries no extras, so the screen needs no input to start.
         */
        fun newInstance(ctx: Context): Intent {
            return Intent(ctx, AchievementsActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Started before any other step so the trace spans bar setup, super.onCreate and
        // setContent; each exit path must stop it.
        val myTrace: Trace = FirebasePerformance.startTrace("AchievementsActivity_onCreateTrace")

        // Masking uiMode keeps only the night bits. Night and day both get a light navigation bar
        // at 86% white, and any other value, such as undefined, throws.
        val barColor = when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                SystemBarStyle.light(
                    Color.White.copy(alpha = 0.86f).toArgb(),
                    Color.White.copy(alpha = 0.86f).toArgb()
                )
            }

            Configuration.UI_MODE_NIGHT_NO -> {
                SystemBarStyle.light(
                    Color.White.copy(alpha = 0.86f).toArgb(),
                    Color.White.copy(alpha = 0.86f).toArgb()
                )
            }

            else -> {
                // The trace is stopped before throwing so it is not left running.
                val e = IllegalStateException("Illegal State, current mode is ${resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}")
                myTrace.stop()
                throw e
            }
        }

        enableEdgeToEdge(
            navigationBarStyle = barColor
        )

        super.onCreate(savedInstanceState)

        setContent {
            AchievementsScreen()
        }

        // The trace stops last, so its time includes the reportFullyDrawn call.
        ActivityComponentAdditions.reportFullyDrawn(this)
        myTrace.stop()
    }
}

/** The screen root: ReflexTheme, a transparent Surface, then the ViewModel-driven grid. */
@Composable
private fun AchievementsScreen() = ComposableSingletonsAchievementsActivity.achievementsScreen()

/**
 * Entry point that fetches the view model. BuildAchievementsView can also be called with null to
 * show only placeholders.
 */
@Composable
fun BuildAchievementsViewModel() {
    // viewModel() ties the instance to the current ViewModelStoreOwner, so recomposition reuses
    // the same model.
    val viewModel: AchievementsViewModel = viewModel()
    BuildAchievementsView(viewModel)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BuildAchievementsView(model: AchievementsViewModel? = null) {
    // The as? cast yields null under any other host, such as a preview, and the back button then
    // does nothing.
    val activity = LocalContext.current as? AchievementsActivity
    // This is null when no model is given, and its value stays null until the LiveData first
    // emits. In both cases the grid falls back to 14 placeholder cells, which fill four full rows
    // of three plus a last row of two.
    val achievementsListState = model?.achievements?.observeAsState()
    // The grid applies the Scaffold padding to clear the top bar and adds 76dp of scroll space
    // below the last row.
    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletonsAchievementsActivity.achievementsTitle,
                navigationIcon = {
                    IconButton(
                        onClick = {
                            activity?.finish()
                        }, content = ComposableSingletonsAchievementsActivity.backArrowIcon)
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

/**
 * The preview renders only an empty ReflexTheme with no screen content.
 */
@Preview(
    showBackground = true,
    showSystemUi = true
)
@Composable
private fun DefaultPreview3() {
    ReflexTheme {}
}
