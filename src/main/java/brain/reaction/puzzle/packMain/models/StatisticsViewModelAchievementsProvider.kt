/*
 * Holds a lambda that creates a new, empty LiveData for an achievement list.
 */
package brain.reaction.puzzle.packMain.models

import androidx.lifecycle.MutableLiveData

private val achievements = { MutableLiveData<List<AchievementUtils.Achievement>>() }
