/*
 * Draws one cell of an achievement list: a tappable tile with its icon, three stars and name when
 * an achievement is given, or a plain rounded placeholder when it is null. Tapping a tile looks up
 * the next achievement by the tapped one's id on the IO dispatcher, then switches to Main to open
 * the achievement dialog with both as a pair. Colors come from the star count: green once at least
 * one star is earned, textLight otherwise. The host activity comes from the composition's context,
 * so taps do nothing when that context is not a ComponentActivity.
 */
package brain.reaction.puzzle.packMain.compose

import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packMain.dialogs.showAchievementDialog2
import brain.reaction.puzzle.packMain.models.AchievementUtils
import brain.reaction.puzzle.packMain.ui.theme.green
import brain.reaction.puzzle.packMain.ui.theme.placeholderColor
import brain.reaction.puzzle.packMain.ui.theme.ReflexTheme
import brain.reaction.puzzle.packMain.ui.theme.textLight
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun AchievementList(achievement: AchievementUtils.Achievement?) {
    // The safe cast gives null for any context that is not a ComponentActivity; the click handler
    // then skips the launch instead of crashing.
    val activity = LocalContext.current as? ComponentActivity

    if (achievement != null) {
        // The outer Box stacks its children from the top: the tile sits 28dp down and is 68dp
        // tall, ending at 96dp, so the name text at 100dp top padding lands 4dp below it.
        Box(Modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = remember { ripple(bounded = false) }
            ) {
                if (activity != null) {
                    // Launching in lifecycleScope ties the work to the activity, so if it is
                    // destroyed before the lookup ends, the coroutine is cancelled and no dialog
                    // opens.
                    activity.lifecycleScope?.launch(Dispatchers.IO) {
                        val utils = AchievementUtils()
                        // The lookup runs on IO to keep it off the main thread; its result goes
                        // into the pair alongside the tapped achievement.
                        val nextAchievement = utils.getNextAchievementById(achievement.id)
                        // The dialog is built and shown on Main because it touches the UI, which
                        // cannot be done from the IO thread.
                        withContext(Dispatchers.Main) {
                            showAchievementDialog2(activity, Pair(achievement,nextAchievement))
                        }
                    }
                }
            }
        ) {
            // The border uses the same star > 0 test as the first star, so a tile with no stars is
            // outlined in textLight.
            Box(
                Modifier
                    .padding(top = 28.dp)
                    .size(68.dp)
                    .border(
                        3.dp,
                        if (achievement.star > 0) green else textLight,
                        RoundedCornerShape(28.dp)
                    )
                    .align(Alignment.TopCenter)
            ) {
                // With star 0 the icon is faded to 0.28 alpha, matching the textLight border of an
                // unearned achievement.
                Image(
                    painter = painterResource(id = achievement.iconRes),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 6.dp)
                        .size(34.dp)
                        .alpha(if (achievement.star > 0) 1f else 0.28f),
                )
                // The row is pinned to the tile's bottom edge with 5dp padding, keeping the stars
                // below the icon, which sits 6dp from the top.
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 5.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Stars fill by threshold. For example, star = 2 makes the first two stars
                    // green and the third textLight. The side stars are 15dp and lifted by 6dp of
                    // bottom padding, while the middle one is 18dp, so the three form an arc.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_star_black),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(bottom = 6.dp)
                            .size(15.dp),
                        tint = if (achievement.star > 0) green else textLight
                    )
                    Icon(
                        painter = painterResource(id = R.drawable.ic_star_black),
                        contentDescription = "",
                        modifier = Modifier.size(18.dp),
                        tint = if (achievement.star > 1) green else textLight
                    )
                    Icon(
                        painter = painterResource(id = R.drawable.ic_star_black),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(bottom = 6.dp)
                            .size(15.dp),
                        tint = if (achievement.star > 2) green else textLight
                    )
                }
            }
            // The name uses the same textLight color whatever the star count, with 12dp side
            // padding so long names wrap inside the cell.
            Text(
                modifier = Modifier
                    .padding(start = 12.dp, end = 12.dp, top = 100.dp)
                    .align(Alignment.TopCenter),
                text = stringResource(id = achievement.name),
                textAlign = TextAlign.Center,
                color = textLight
            )
        }
    } else
        Box {
            // The placeholder keeps the same 28dp top offset as a real tile but is 88dp and filled
            // rather than outlined, and it has no click handler.
            Box(
                Modifier
                    .padding(top = 28.dp)
                    .size(88.dp)
                    .background(placeholderColor, RoundedCornerShape(28.dp))
                    .align(Alignment.TopCenter)
            )
        }
}

@Preview(showBackground = true)
@Composable
private fun DefaultPreview3() {
    // Passing null renders only the placeholder branch inside the app theme, so no activity or
    // AchievementUtils is needed here.
    ReflexTheme {
        AchievementList(null)
    }
}
