/*
 * Turns a list index into the key of the item at that index.
 */
package brain.reaction.puzzle.packEx19.views

class ItemKeyFunction(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key(items[index])
}
