package brain.reaction.puzzle.packEx18.gameplay

/** A point on the battlefield in pixels; mutable, as the arrow's end moves with the drag. */
data class Coordinate(var x: Float, var y: Float)
