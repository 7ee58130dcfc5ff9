/*
 * Groups a dot's start, speed, label and max count; start defaults to 0.
 */
package brain.reaction.puzzle.packEx18.gameplay

data class SoldCfg(
    val start: Int = 0,
    val speed: Long,
    val label: LabelDot,
    val maxCount: Int
)
