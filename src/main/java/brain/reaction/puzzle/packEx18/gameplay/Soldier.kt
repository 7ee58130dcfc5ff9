/*
 * Holds one soldier's mutable position and its stop, flight and kill flags, plus its fixed label.
 */
package brain.reaction.puzzle.packEx18.gameplay

data class Soldier(
    var x: Float,
    var y: Float,
    var stop: Boolean = false,
    var inFlight: Boolean = false,
    var killed: Boolean = false,
    val labelDot: LabelDot
)
