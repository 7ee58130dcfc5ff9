/*
 * Shows a single tip page. The activity reads the night-mode bits to style both system bars, turns
 * on edge-to-edge drawing and sets its Compose content. AdviceView takes the ADV_ID extra from the
 * launching intent, hands it to AdviceViewModel.setAndInitId, and then renders the model's
 * LiveData as a top bar over a lazy list: title, description, one checkable row per entry, and a
 * trailing spacer. Ticking a row flips local state and reports the new value through setCheck.
 * When the model is null, every field falls back to a string resource or a fixed one-entry list,
 * so the view can draw without a ViewModel.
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
import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packEx18.ui.theme.ReflexTheme
import brain.reaction.puzzle.packMain.models.AdviceViewModel
import brain.reaction.puzzle.packMain.ui.theme.green

class AdviceActivity : ComponentActivity() {

    companion object {
        const val ADV_ID = "ADV_ID"

        /**
         * Stores id under ADV_ID. AdviceView reads it back and uses 0 when the extra is absent.
         */
        fun newInstance(ctx: Context, id: Int): Intent {
            return Intent(ctx, AdviceActivity::class.java).apply {
                putExtra(ADV_ID, id)
            }
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only the night bits of uiMode are compared. Dark mode gets a dark style over a
        // transparent scrim, and light mode gets a light style with transparent scrims. Any other
        // value, such as UI_MODE_NIGHT_UNDEFINED, makes error() throw IllegalStateException out of
        // onCreate.
        val stl = when (resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK)) {
            Configuration.UI_MODE_NIGHT_YES -> SystemBarStyle.dark(Color.Transparent.toArgb())
            Configuration.UI_MODE_NIGHT_NO -> SystemBarStyle.light(
                Color.Transparent.toArgb(),
                Color.Transparent.toArgb()
            )

            else -> error("Illegal State, current mode is ${resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK)}")
        }

        // The same style object is applied to both the status bar and the navigation bar.
        enableEdgeToEdge(
            statusBarStyle = stl,
            navigationBarStyle = stl
        )

        setContent(content = ComposableSingletonsAdviceActivity.adviceScreen)
    }
}

@Composable
fun AdviceView() {
    // The safe cast yields null when the context is not an Activity, for example in a preview, and
    // the id then falls back to 0.
    val mContext = LocalContext.current as? Activity
    val mViewModel : AdviceViewModel = viewModel()
    // The effect runs after the first composition, so the first frame shows whatever the model's
    // LiveData already hold before setAndInitId is called.
    LaunchedEffect(Unit) { //сработает 1 раз при запуске
        // The key literal equals ADV_ID, so this reads what newInstance stored. A missing extra
        // and a missing activity both give 0.
        val id = mContext?.intent?.getIntExtra("ADV_ID", 0) ?: 0
        mViewModel.setAndInitId(id)
    }

    AdviceView(model = mViewModel)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AdviceView(modifier: Modifier = Modifier, model: AdviceViewModel?) {
    // Null outside an Activity; the back button then does nothing.
    val mContext = LocalContext.current as? Activity
    Column(modifier.fillMaxWidth()) {
        // apply makes the remembered LazyListState the receiver, so firstVisibleItemScrollOffset,
        // firstVisibleItemIndex and state = this below all refer to the same list state.
        rememberLazyListState().apply {
            val usefulTips = stringResource(R.string.useful_tips)
            // Each elvis takes the remembered fallback only when model is null. A non-null model
            // is observed even before it posts, which gives null, and Text then shows "".
            val titleActivity by model?.titleActivity?.observeAsState() ?: remember {
                mutableStateOf(usefulTips)
            }
            val tipsTitle = stringResource(R.string.tips_improving_reaction)
            val title by model?.title?.observeAsState() ?: remember {
                mutableStateOf(tipsTitle)
            }
            val tipsDescription = stringResource(R.string.tips_improving_reaction)
            val description by model?.description?.observeAsState() ?: remember {
                mutableStateOf(tipsDescription)
            }
            // With a model the list starts empty until the model posts. Each entry is (text,
            // checked, id), and the fallback is one unchecked entry with id 0.
            val items by model?.list?.observeAsState(listOf()) ?: remember {
                mutableStateOf(listOf(Triple("видалили з компромісного тексту, який поширили серед членів незадовго до зустрічі послів пізно ввечері 19 червня", false, 0)))
            }
            // derivedStateOf makes state change only when the list crosses its top. At index 0
            // with offset 0 it is true and the bar has no shadow; any scroll makes it false and
            // gives a 12dp shadow, without recomposing on every scrolled pixel.
            val state by remember{ derivedStateOf { firstVisibleItemScrollOffset == 0 && firstVisibleItemIndex == 0 } }
            // The caller's modifier is reused here and in every child below, so anything passed in
            // is applied to the column, the bar, each text, box and checkbox, and the spacer.
            TopAppBar(
                { Text(titleActivity?:"") },
                modifier = modifier.shadow(
                    elevation = if(state) 0.dp else 12.dp
                ),
                navigationIcon = {
                    IconButton(onClick = { mContext?.finish() }) {
                        ComposableSingletonsAdviceActivity.backArrowIcon()
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                )
            )

            LazyColumn(state = this) {
                item {
                    // The title is capped at three lines and cut with an ellipsis.
                    Text(
                        title?:"", modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, top = 8.dp, end = 16.dp),
                        color = colorResource(id = R.color.text_color), fontSize = 24.sp, fontFamily = FontFamily(Font(R.font.helvetica_neue_black)),
                        overflow = TextOverflow.Ellipsis, maxLines = 3)
                }
                item {
                    Text(
                        description?:"", modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                        color = colorResource(id = R.color.text_color_light), fontSize = 15.sp, fontWeight = FontWeight.Normal)
                }
                // Each Triple is destructured into the row text, its initial checked flag and the
                // id sent to setCheck.
                items(items) { (text, checked, idItem) ->
                    Box(modifier = modifier
                        .fillMaxWidth()
                        .padding(top = 18.dp)) {
                        // Remembered per row and seeded from checked only when the row first
                        // composes. After that it changes only through taps.
                        var isChecked by remember {
                            mutableStateOf(checked)
                        }
                        // onCheckedChange ignores the value the checkbox passes. It flips local
                        // state first and then sends the new value with the row's id, so setCheck
                        // receives exactly the state now shown.
                        Checkbox(checked = isChecked,
                            modifier = modifier.offset(x = 3.dp),
                            onCheckedChange = {
                                isChecked = !isChecked
                                model?.setCheck(idItem, isChecked)
                                  },
                            colors = CheckboxDefaults.colors(
                                checkedColor = green)
                        )
                        // Checked rows drop to 54% alpha and get a strike-through. The 56dp start
                        // padding keeps the text clear of the checkbox.
                        Text(text, modifier
                            .fillMaxWidth()
                            .padding(start = 56.dp, top = 6.dp, end = 16.dp),
                            color = colorResource(id = R.color.text_color).copy(alpha = if (isChecked) 0.54f else 1f),
                            fontSize = 15.sp, fontWeight = FontWeight.Normal,
                            textDecoration = if (isChecked) TextDecoration.LineThrough else null)
                    }
                }
                item {
                    // Leaves 58dp of empty space after the last row.
                    Spacer(modifier = modifier.size(58.dp))
                }
            }
        }

    }
}



/**
 * Wraps the no-argument AdviceView in the ReflexTheme from the packEx18 theme package.
 */
@Preview(showBackground = true)
@Composable
fun GreetingPreview9() {
    ReflexTheme {
        AdviceView()
    }
}
