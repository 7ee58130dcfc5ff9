/*
 * Mutable state of one memory block: a number plus hidden and animate flags.
 */
package brain.reaction.puzzle.skillTesting.models

data class Block(var num: Int, var hide: Boolean, var animate:Boolean = false)
