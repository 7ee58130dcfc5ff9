/*
 * Maps Long keys to NoteText entries and starts out empty.
 */
package brain.reaction.puzzle.packMain.models

data class NotesTextCollection(
    val map: MutableMap<Long, NoteText> = mutableMapOf()
)
