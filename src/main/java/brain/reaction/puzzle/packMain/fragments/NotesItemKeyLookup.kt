package brain.reaction.puzzle.packMain.fragments

/** Maps an item index to the key of the item at that index. */
class NotesItemKeyLookup(
	private val key: (Any?) -> Any,
	private val items: List<Any?>,
) : (Int) -> Any {
	/**
	 * An index outside items throws before key is called.
	 */
	override fun invoke(index: Int): Any =
		key.invoke(items[index])
}
