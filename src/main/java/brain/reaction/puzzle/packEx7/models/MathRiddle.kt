/*
 * Holds one equation with a missing operator, four operator choices and the index of the right
 * one.
 */
package brain.reaction.puzzle.packEx7.models

data class MathRiddle(
    val riddle: String,
    val answer0: String,
    val answer1: String,
    val answer2: String,
    val answer3: String,
    val correctAnswer: Int
)
