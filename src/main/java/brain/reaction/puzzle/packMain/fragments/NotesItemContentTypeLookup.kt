package brain.reaction.puzzle.packMain.fragments

/** Maps an item index to the content type of the item at that index. */
class NotesItemContentTypeLookup(
	private val contentType: (Any?) -> Any?,
	private val items: List<Any?>,
) : (Int) -> Any? {
	/**
	 * An index outside items throws before contentType is called.
	 */
	override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
