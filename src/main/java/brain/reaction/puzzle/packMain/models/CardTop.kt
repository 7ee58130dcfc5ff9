/*
 * Card tile data: id, name and icon resources, and progress text.
 */
package brain.reaction.puzzle.packMain.models

data class CardTop(val id: Int, val name: Int, var text: String = "0 / 0", val icon: Int) {
}
