package brain.reaction.puzzle.packMain.fragments

// Returns null for every item.
object NotesItemKeyNull : (Any?) -> Nothing? {
	/**
	 * The Nothing? return type allows null as the only result.
	 */
	override fun invoke(item: Any?): Nothing? = null
}
