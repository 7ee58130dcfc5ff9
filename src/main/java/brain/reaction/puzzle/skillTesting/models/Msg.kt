/*
 * Immutable chat message holding its text, a date kept as a String, and its TypeMessage.
 */
package brain.reaction.puzzle.skillTesting.models

data class Msg(val text: String, val date: String, val type: TypeMessage)
