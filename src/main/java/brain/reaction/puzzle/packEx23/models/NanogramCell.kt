/*
 * Holds one cell's mutable highlight flag and integer status, both changed in place.
 */
package brain.reaction.puzzle.packEx23.models

data class NanogramCell(
    var highlight: Boolean = false,
    var status: Int = 0
)
