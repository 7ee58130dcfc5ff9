/*
 * Holds one note's title and description as a single value.
 */
package brain.reaction.puzzle.packMain.models

data class NoteText(val title: String, val description: String)
