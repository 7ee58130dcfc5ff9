/*
 * Draws a card that shows up to three achievements from the given list, then a count line and a
 * button that opens the full achievements screen. Each achievement appears as a bordered icon box
 * with three star indicators and its name below. Tapping a box looks up the next achievement for
 * that id off the main thread, through the activity's lifecycleScope, and then shows a dialog on
 * the main thread. Taps only work when the composition's context is a FragmentActivity, because
 * the click handler reaches the scope through safe calls. The preview passes null, which draws the
 * card frame with an empty achievement row.
 */
package brain.reaction.puzzle.packMain.compose

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import brain.reaction.puzzle.R
import brain.reaction.puzzle.packMain.dialogs.showAchievementDialog2
import brain.reaction.puzzle.packMain.models.AchievementUtils
import brain.reaction.puzzle.packMain.ui.theme.green
import brain.reaction.puzzle.packMain.ui.theme.textLight
import brain.reaction.puzzle.packMain.views.AchievementsActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A null list and an empty list both give an empty item row, because the items are computed with
 * list?.take(3) ?: emptyList().
 */
@Composable
fun AchievementCard(list: List<AchievementUtils.Achievement>?) {
    val contract = ActivityResultContracts.StartActivityForResult()

    // The launcher is remembered across recompositions, so its registration stays stable. Its
    // result callback ignores the result. The details button uses it to start
    // AchievementsActivity.
    val launcher = rememberLauncherForActivityResult(contract = contract) { result -> }

    val ctx = LocalContext.current
    // This is null whenever the context is not a FragmentActivity. The safe-call chain in the
    // click handler then skips the launch entirely, so nothing happens on tap.
    val activity = ctx as? FragmentActivity

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(13.dp, 6.dp, 13.dp, 6.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 7.dp)
    ) {
        // The title and the Column share this top-start Box and overlap. The row's 48dp top
        // padding is what pushes the achievements below the title text.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            Text(
                modifier = Modifier.padding(start = 14.dp, top = 12.dp),
                text = stringResource(id = R.string.achievements),
                fontWeight = FontWeight.Bold,
                fontSize = 18.sp,

                )
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 48.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Only the first three achievements are shown on the card
                    val items = remember(list) { list?.take(3) ?: emptyList() }
                    // Every item gets weight 1f, so whatever number of items exist split the row's
                    // width evenly. With two items, each takes half the width and the unused third
                    // slot disappears.
                    items.forEach { item ->
                        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {

                            // The interaction source and the ripple are remembered per item slot,
                            // so each box keeps its own press state across recompositions.
                            val interactionSourceButton = remember { MutableInteractionSource() }
                            // The ripple is unbounded, so it spreads past the 68dp rounded border
                            // instead of being clipped to it.
                            val indication = remember { ripple(bounded = false) }

                            Box(
                                modifier = Modifier
                                    .size(68.dp)
                                    .border(
                                        3.dp,
                                        if (item.star > 0) green else textLight,
                                        RoundedCornerShape(28.dp)
                                    )
                                    .align(Alignment.TopCenter)
                                    .clickable(
                                        interactionSource = interactionSourceButton,
                                        indication = indication
                                    ) {
                                        // The lookup runs on Dispatchers.IO, and the dialog is
                                        // shown back on Main, because UI must be touched on the
                                        // main thread. Tying the job to the activity's
                                        // lifecycleScope cancels it if the activity is destroyed
                                        // before it finishes.
                                        activity?.lifecycleScope?.launch(Dispatchers.IO) {
                                            val achievement =
                                                AchievementUtils().getNextAchievementById(item.id)
                                            withContext(Dispatchers.Main) {
                                                // The dialog receives the tapped item together with
                                                // the result of getNextAchievementById(item.id), as
                                                // a Pair in that order.
                                                showAchievementDialog2(activity, Pair(item, achievement))
                                            }
                                        }
                                    },
                                contentAlignment = Alignment.TopStart
                            ) {
                                // An achievement with star 0 is drawn at 28% opacity and gets a
                                // textLight border, which marks it as not yet earned.
                                Image(
                                    painter = painterResource(id = item.iconRes),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .align(Alignment.TopCenter)
                                        .padding(top = 6.dp)
                                        .size(34.dp)
                                        .alpha(if (item.star > 0) 1f else .28f)

                                )
                                // The star row is pinned to the bottom centre of the 68dp box,
                                // with 5dp padding, underneath the icon at the top.
                                Row(
                                    modifier = Modifier
                                        .align(Alignment.BottomCenter)
                                        .padding(bottom = 5.dp),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // The three stars light up by threshold: star > 0, > 1 and >
                                    // 2. For example, star = 2 tints the first two green and
                                    // leaves the third textLight.
                                    Icon(
                                        painter = painterResource(id = R.drawable.ic_star_black),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .padding(bottom = 6.dp)
                                            .size(15.dp),
                                        tint = if (item.star > 0) green else textLight
                                    )
                                    // The middle star is 18dp with no bottom padding, while the
                                    // outer stars are 15dp with 6dp bottom padding. With top
                                    // alignment, the outer stars end higher than the middle one.
                                    Icon(
                                        painter = painterResource(id = R.drawable.ic_star_black),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .size(18.dp),
                                        tint = if (item.star > 1) green else textLight
                                    )
                                    Icon(
                                        painter = painterResource(id = R.drawable.ic_star_black),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .padding(bottom = 6.dp)
                                            .size(15.dp),
                                        tint = if (item.star > 2) green else textLight
                                    )
                                }
                            }
                            // The 72dp top padding places the name just under the 68dp box. Both
                            // are centred in the same weighted Box, so the label lines up with its
                            // icon.
                            Text(
                                modifier = Modifier
                                    .padding(top = 72.dp)
                                    .align(Alignment.TopCenter),
                                text = stringResource(id = item.name),
                                color = textLight,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
                // The divider is inset 14dp on both sides, matching the title's start padding, and
                // separates the items from the footer.
                Divider(modifier = Modifier.padding(14.dp, 12.dp, 14.dp, 0.dp))
                // The footer is a fixed 48dp high. The count text is vertically centred against
                // the start edge and the details button against the end edge.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The count's left part is the fixed text "3 / ", and the right part is the
                    // list size, not the number of items drawn.
                    Text(
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .padding(14.dp, 0.dp, 0.dp, 0.dp),
                        text = "3 / " + list?.size
                    )
                    // AchievementsActivity.newInstance(ctx) supplies the Intent that the
                    // StartActivityForResult contract expects, and the launcher starts it.
                    TextButton(
                        onClick = { launcher.launch(AchievementsActivity.newInstance(ctx)) },
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(0.dp, 0.dp, 6.dp, 0.dp),
                        content = {
                            Text(text = stringResource(id = R.string.details))
                            Icon(
                                imageVector = Icons.Rounded.ChevronRight,
                                contentDescription = "",
                                tint = textLight
                            )
                        }
                    )
                }
            }
        }
    }
}

/**
 * The preview calls AchievementCard(null), which draws the title, the divider and the footer with
 * no achievement items.
 */
@Preview
@Composable
fun AchievementCardPreview() {
    // The transparent Surface lets the card's own white container and elevation show as the only
    // background in the preview.
    Surface(color = Color.Transparent) {
        AchievementCard(null)
    }
}
