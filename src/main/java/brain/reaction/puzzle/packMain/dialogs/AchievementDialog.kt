/*
 * Shows a single achievement in an AlertDialog whose whole content is a Compose tree. The fragment
 * reads the achievement id from its arguments and wraps BuildViewModel in ReflexTheme. It also
 * passes down a remembered callback that dismisses the fragment. BuildViewModel gets an
 * AchievementDialogViewModel, gives it the id once, and forwards it to BuildView. BuildView
 * observes the model's current and next LiveData and recomposes when either changes. The star
 * count of the current entry picks the layout: exactly 0 gives a grey, dimmed "not yet received"
 * card, and any other value gives a green card with the description and, when there is one, a hint
 * about the next achievement.
 */
package brain.reaction.puzzle.packMain.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packMain.ui.theme.ReflexTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import brain.reaction.puzzle.packMain.models.AchievementDialogViewModel
import brain.reaction.puzzle.packMain.models.AchievementUtils
import brain.reaction.puzzle.packMain.ui.theme.green
import brain.reaction.puzzle.packMain.ui.theme.textLight

class AchievementDialog : DialogFragment() {

    companion object{
        /**
         * Bundle key that newInstance writes the id under and onCreateDialog reads it back from.
         */
        const val ACHIEVEMENT_ID = "Achievement_id"

        /**
         * The id travels in the fragment's arguments bundle rather than a constructor parameter,
         * so it is still there when the framework recreates the fragment; for example,
         * newInstance(3) stores 3 under ACHIEVEMENT_ID.
         */
        fun newInstance(id: Int): AchievementDialog {
            return AchievementDialog().apply {
                arguments = bundleOf(ACHIEVEMENT_ID to id)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext(), R.style.WhiteDialog)
        // Falls back to 0 both when the key is missing and when arguments is null, so a fragment
        // created without newInstance still builds and uses id 0.
        val achievementId = arguments?.getInt(ACHIEVEMENT_ID, 0) ?:0
        val composeView = ComposeView(requireContext()).apply {
            setContent {
                ReflexTheme {
                    Surface(modifier = Modifier.fillMaxWidth(), color = Color.Transparent) {
                        // remember keeps one lambda instance across recompositions, so the
                        // callback handed down stays the same object; invoking it calls the
                        // fragment's dismiss().
                        val onDismissClick = remember { { dismiss() } }
                        BuildViewModel(achievementId,onDismissClick)
                    }
                }
            }
        }

        // No title or buttons are set on the builder, so the close icon inside BuildView is the
        // only in-content way to dismiss.
        builder.setView(composeView)

        return builder.create()
    }



}

@Composable
fun BuildViewModel(achievementId: Int, dismiss: () -> Unit) {
    // viewModel() returns the model scoped to the nearest ViewModelStoreOwner, so recomposition
    // gets the same instance back instead of a fresh one.
    val viewModel: AchievementDialogViewModel = viewModel()
    // Keyed on Unit, this runs once when BuildViewModel enters the composition; a different
    // achievementId passed on a later recomposition would not reach the model.
    LaunchedEffect(Unit) {
        viewModel.setAchievementId(achievementId)
    }
    BuildView(viewModel, dismiss)
}

@Composable
fun BuildView(model:  AchievementDialogViewModel? = null, function: (() ->Unit)? = null) {

    // observeAsState turns each LiveData into Compose state, so a value posted by the model
    // triggers recomposition here.
    val current = model?.current?.observeAsState()
    val next = model?.next?.observeAsState()

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // The comparison is false for a null value, so the green gradient also shows while current
        // has not produced a value yet.
        val bg = if (current?.value?.star == 0)
            Brush.verticalGradient(listOf(Color.Transparent, Color.Transparent))
        else
            Brush.verticalGradient(listOf(green.copy(alpha = .42f), Color.Transparent))

        Box(modifier = Modifier
            .fillMaxWidth()
            .background(bg),
            contentAlignment = Alignment.TopStart
        ) {

            // Does nothing when no callback was given, as in the preview.
            IconButton(onClick = {function?.invoke()},
                modifier = Modifier
                    .padding(top = 4.dp, end = 4.dp)
                    .align(Alignment.TopEnd)){
                Icon(painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp)
                )
            }

            Card(modifier = Modifier
                .padding(top = 24.dp)
                .align(Alignment.TopCenter),
                shape = RoundedCornerShape(34.dp),
                elevation = CardDefaults.cardElevation(18.dp)){
                // Unlike the star == 0 checks elsewhere, a missing value counts as 0 here, so
                // border, icon and stars stay grey until a value arrives.
                val star = current?.value?.star ?: 0
                Box(modifier = Modifier
                    .size(94.dp)
                    .border(
                        width = 3.dp,
                        color = if (star > 0) green else textLight,
                        shape = RoundedCornerShape(34.dp)
                    )
                    .align(Alignment.CenterHorizontally),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Uses ic_body_organ_1 when there is no current entry to take an icon from.
                    Image(painter = painterResource(
                        id = current?.value?.iconRes ?: R.drawable.ic_body_organ_1),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .padding(top = 8.dp)
                            .size(48.dp)
                            .alpha(if (star > 0) 1.0f else 0.28f)
                    )

                    // Three stars lit by threshold: the first when star > 0, the second when star
                    // > 1, the third when star > 2. For example, star = 2 tints the first two
                    // green and leaves the third textLight. The outer two are 21dp and raised by
                    // 6dp bottom padding, so the 28dp middle star sits taller.
                    Row(modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 7.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_star_black),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(bottom = 6.dp)
                                .size(21.dp),
                            tint = if (star > 0) green else textLight
                        )
                        Icon(
                            painter = painterResource(id = R.drawable.ic_star_black),
                            contentDescription = "",
                            modifier = Modifier
                                .size(28.dp),
                            tint = if (star > 1) green else textLight
                        )
                        Icon(
                            painter = painterResource(id = R.drawable.ic_star_black),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(bottom = 6.dp)
                                .size(21.dp),
                            tint = if (star > 2) green else textLight
                        )
                    }

                }

            }
        }

        Spacer(modifier = Modifier.height(12.dp))
        // This uses the same null rule as the gradient: only an explicit 0 shows the "not yet
        // received" heading, and a null value shows the congratulations text.
        if (current?.value?.star == 0){
            Text(text = stringResource(id = R.string.achievement_),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            Text(text = stringResource(id = R.string.not_ye_received_achievement))
        }else{
            Text(text = stringResource(id = R.string.congratulations),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold)
            Text(text = stringResource(id = R.string.received_an_achievement))
        }

        Spacer(modifier = Modifier.height(12.dp))
        // The detail box takes 70% of the dialog width and uses a thin rounded textLight outline.
        Column(modifier = Modifier
            .fillMaxWidth(.7f)
            .border(1.dp, color = textLight, shape = RoundedCornerShape(8.dp))
            .padding(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            if (current?.value?.star == 0){
                // name, notReached and description hold string resource ids; each is resolved only
                // when present, otherwise the Text shows an empty string.
                Text(text = current?.value?.name?.let {
                    stringResource(id = it)
                } ?: "",
                    textAlign = TextAlign.Center,
                    fontSize = 21.sp,
                    fontWeight = FontWeight.Bold)
                Spacer(modifier = Modifier.height(2.dp))
                // An unearned entry shows its notReached text in place of the description.
                Text(text = current?.value?.notReached?.let {
                    stringResource(id = it)
                } ?: "",
                    textAlign = TextAlign.Center)
            }else{
                Text(text = current?.value?.name?.let {
                    stringResource(id = it)
                } ?: "",
                    textAlign = TextAlign.Center,
                    fontSize = 21.sp,
                    fontWeight = FontWeight.Bold)

                Spacer(modifier = Modifier.height(2.dp))
                Text(text = current?.value?.description?.let {
                    stringResource(id = it)
                } ?: "",
                    textAlign = TextAlign.Center,
                )

                // The next-achievement hint appears only in the earned branch and only when next
                // holds a value. It shows the next_achievement prefix, a space, then that entry's
                // notReached string.
                next?.value?.let{
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(
                        text = stringResource(id = R.string.next_achievement)
                                + " " +
                                stringResource(id = it.notReached),
                        textAlign = TextAlign.Center,
                        color = textLight)
                }
            }

        }
        Spacer(modifier = Modifier.height(28.dp))

    }
}

/**
 * Renders BuildView without a model, so the preview shows the fallback icon, grey stars and empty
 * texts under the congratulations heading.
 */
@Preview(backgroundColor = 0xFFFFFFFF, showBackground = true, showSystemUi = true)
@Composable
private fun DefaultPreview2() {
    ReflexTheme {
        BuildView()
    }
}
