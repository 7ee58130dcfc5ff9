/*
 * Pairs a check's id with an Int text value, as one entry of AdviceData.list.
 */
package brain.reaction.puzzle.packMain.models

data class AdviceCheck(
    val idCheck:Int,
    val text:Int
)
