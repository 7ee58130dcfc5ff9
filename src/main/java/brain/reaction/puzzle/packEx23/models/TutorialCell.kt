/*
 * Holds a fixed index with mutable highlight and boolean status flags.
 */
package brain.reaction.puzzle.packEx23.models

data class TutorialCell(val index: Int, var highlight: Boolean, var status: Boolean)
