/*
 * Holds the parsed body of the online call: one integer count.
 */
package brain.reaction.puzzle.network.pojos

data class Online(
    val realtimeUsers: Int
) {

}
