/*
 * Pairs a position and a letter with a millisecond timestamp, taken when the element is created
 * unless one is passed.
 */
package brain.reaction.puzzle.packEx19.models

data class NBackElement(
    val position: Int,
    val letter: String,
    val time: Long = System.currentTimeMillis()
)
