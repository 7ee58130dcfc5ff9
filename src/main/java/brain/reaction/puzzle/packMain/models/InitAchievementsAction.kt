/*
 * When invoked, this pushes the held achievement list into the statistics model's achievements.
 */
package brain.reaction.puzzle.packMain.models

private class InitAchievementsAction(
    private val model: StatisticsViewModel,
    private val list: List<AchievementUtils.Achievement>
) {
    operator fun invoke() {
        model.achievements.value = list
    }
}
