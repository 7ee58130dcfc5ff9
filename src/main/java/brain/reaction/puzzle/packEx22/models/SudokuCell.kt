/*
 * Mutable state of one grid cell. A num of 0 draws no digit, and the flags choose fill, border and
 * digit colour.
 */
package brain.reaction.puzzle.packEx22.models

data class SudokuCell(
    var num: Int = 0,
    var lock: Boolean = true,
    var isSelect: Boolean = false,
    var highlighting: Boolean = false,
    var numberMatching: Boolean = false,
    var error: Int = 0,
)
