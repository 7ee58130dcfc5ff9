/*
 * Holds one board's mutable game state: its dots, an arrow from a start dot to an end coordinate,
 * reinforcements, collision effects, per-label indicator values, result flags and coins,
 * finger-hint endpoints and exit-dialog visibility.
 */
package brain.reaction.puzzle.packEx18.gameplay

data class Battlefield(
    var dots: List<Dot>,
    var startDotArrow: Dot? = null,
    var endCoordinateArrow: Coordinate? = null,
    val reinforcements: MutableSet<Dot> = mutableSetOf(),
    val collisions: MutableList<Collision> = mutableListOf(),
    var indicator: Map<LabelDot, Float> = emptyMap(),
    var finished: Boolean = false,
    var win: Boolean = false,
    var coins: Long = 0L,
    var newCoins: Long = -1L,
    var x3: Boolean = false,
    var animateFingerMovement: Boolean = true,
    var fingerStart: Coordinate? = null,
    var fingerEnd: Coordinate? = null,
    var visibleDlgExit: Boolean = false,
) {
    // Point on the straight line from a1 towards a2
    fun calcPoint(a1: Coordinate, a2: Coordinate, px: Float): Coordinate {
        // A new Physics is built on each call, so nothing about the line is kept between calls.
        val physics = Physics(a1, a2)
        return physics.calculatePointStraight(px)
    }
}
