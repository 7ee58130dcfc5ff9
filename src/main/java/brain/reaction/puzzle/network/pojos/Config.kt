/*
 * Holds the parsed cfg.json body; notifyDays is nullable, unlike rateLevel.
 */
package brain.reaction.puzzle.network.pojos

data class Config(
    val rateLevel: Int,
    val notifyDays: List<Int>?
) {

}
