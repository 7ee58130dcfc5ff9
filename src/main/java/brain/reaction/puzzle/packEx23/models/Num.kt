/*
 * Holds an integer with a fixed ten flag, a start, and a mutable done flag.
 */
package brain.reaction.puzzle.packEx23.models

data class Num(val n: Int, val ten: Boolean, var done: Boolean = false, val start: Int = 0)
