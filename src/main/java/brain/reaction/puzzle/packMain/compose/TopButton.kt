/*
 * Draws a full-width green card with a white plus icon and the concentration-level label, and
 * makes the whole row tappable. A tap calls levelNavigator with the view model's top exercise id.
 * If no top exercise is set, it uses the id of the first item in MainSingle.listExercise. The
 * activity comes from the composition's context, and navigation happens only when that context is
 * an AppCompatActivity.
 */
package brain.reaction.puzzle.packMain.compose

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packMain.models.MainSingle
import brain.reaction.puzzle.packMain.models.NotesViewModel
import brain.reaction.puzzle.packMain.ui.theme.green
import brain.reaction.puzzle.utils.levelNavigator

/**
 * The model defaults to null so the preview can call this without a view model; with no model,
 * every tap takes the fallback branch.
 */
@Composable
fun TopButton(model : NotesViewModel? = null){
    val context = LocalContext.current
    // The safe cast gives null for any other context type, and then both branches below skip
    // navigation, so the tap does nothing.
    val activity =  context as? AppCompatActivity

    Card(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .padding(horizontal = 13.dp, vertical = 6.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = green),
        elevation = CardDefaults.cardElevation(defaultElevation = 7.dp)) {

        // Because clickable comes before padding, the 12dp padding around the icon and text is
        // inside the tappable area.
        Row(modifier = Modifier
            .clickable {
                // Opens the top exercise, or the first exercise when none is set
                model?.topExercises?.value?.let { exercise ->
                    activity?.let {
                        levelNavigator(
                            activity,
                            exercise.id
                        )
                    }
                } ?: kotlin.run {
                    // This branch also runs when a top exercise exists but activity is null,
                    // because the inner let returns null; it then does nothing either.
                    activity?.let {  levelNavigator(
                        activity,
                        MainSingle.listExercise.first().id
                    ) }
                }

            }.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {

            // The border is applied before the padding, so it wraps the icon plus its 14dp padding
            // and forms a white ring around the glyph.
            Icon(painter =painterResource(id = R.drawable.ic_baseline_add_24),
                contentDescription ="",
                modifier = Modifier
                    .border(
                        width = 2.dp,
                        color = Color.White,
                        shape = RoundedCornerShape(26.dp)
                    )
                    .padding(14.dp),
                tint = Color.White)

            Spacer(modifier = Modifier.width(12.dp))

            Text(
                text = stringResource(id = R.string.your_level_of_concentration),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

@Preview
@Composable
fun TopButtonPreview() {

    // The transparent surface adds no colour of its own, so only the card's green shows in the
    // preview.
    Surface( color = Color.Transparent) {
        TopButton()
    }
}
