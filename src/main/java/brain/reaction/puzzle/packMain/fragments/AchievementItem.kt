/*
 * Wraps a possibly null state of the achievement list so one lazy list item can draw
 * AchievementCard from it.
 */
package brain.reaction.puzzle.packMain.fragments

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import brain.reaction.puzzle.packMain.compose.AchievementCard
import brain.reaction.puzzle.packMain.models.AchievementUtils

internal class AchievementItem(
    private val achievements: State<List<AchievementUtils.Achievement>?>?
) {

    @Composable
    fun LazyItemScope.Content() {
        // A null state and a null value inside it both reach the card as null.
        AchievementCard(achievements?.value)
    }

}
