/*
 * Holds one collision's position and event time, plus mutable alpha and radius.
 */
package brain.reaction.puzzle.packEx18.gameplay

import brain.reaction.puzzle.utils.toPx

data class Collision(
    val x: Float = 0f,
    val y: Float = 0f,
    val eventTime: Long = 0,
    var alpha: Float = 0.1f,
    var radius: Float = 3.toPx()
)
