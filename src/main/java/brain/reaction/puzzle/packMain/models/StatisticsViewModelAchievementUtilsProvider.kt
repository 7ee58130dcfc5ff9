/*
 * Holds a lambda that builds a fresh AchievementUtils on each call.
 */
package brain.reaction.puzzle.packMain.models

private val achievementUtils = { AchievementUtils() }
