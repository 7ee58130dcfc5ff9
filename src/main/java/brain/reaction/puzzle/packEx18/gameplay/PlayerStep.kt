/*
 * Animates one attack from dot1 to dot2. Each renderAttack call, given the current time, moves
 * dot1's soldiers along three parallel lanes and resolves each arrival against dot2. Once no
 * soldier is still moving, end clears dot1's soldiers, resets both attack flags and sets remove to
 * true.
 */
package brain.reaction.puzzle.packEx18.gameplay

import brain.reaction.puzzle.utils.toPx

class PlayerStep(
    private val tick0: Float,
    val dot1: Dot,
    val dot2: Dot
) {
    var remove = false
    /**
     * This is called when a soldier from a dot labelled MY hits dot2 while dot2 has a different
     * label.
     */
    var vibrator: () -> Unit = {}

    fun renderAttack(t: Float) {
        val frame = t - tick0

        if (dot1.soldiers.isEmpty()) {
            end()
            return
        }

        dot1.attack = true

        val from = Coordinate(dot1.x, dot1.y)
        val to = Coordinate(dot2.x, dot2.y)

        val physics = Physics(from, to)
        physics.initParallel()

        var i = 0
        dot1.soldiers.forEachIndexed { index, it ->
            // soldiers are spread over three parallel lanes
            val ind = index % 3
            i += 1
            // The soldier at 1-based position i starts only once frame exceeds i. For example, at
            // frame 2.5 only the first two soldiers have set off, and the second one uses frameNew
            // 1.5.
            if (frame > i) {
                if (!it.stop) {
                    val frameNew = frame - i
                    it.x = physics.calcParallelX(frameNew, ind)
                    it.y = physics.calcParallelY(frameNew, ind)
                    // Arriving within toPx(18) of dot2 stops the soldier. Because stop then blocks
                    // this branch, the arrival is resolved only once.
                    if (Physics.distance(Coordinate(it.x, it.y), to) < toPx(18)) {
                        it.stop = true
                        dot2.underAttack = !it.killed
                        reachingDot(it, dot1)
                    }
                    if (dot1.x != it.x || dot1.y != it.y) {
                        it.inFlight = true
                    }
                }
            }
            // Soldiers that have gone past the path's length, or were killed, also stop, which
            // lets end finish the step.
            if (Physics.distance(Coordinate(it.x, it.y), from) >
                Physics.distance(Coordinate(from.x, from.y), to) ||
                it.killed
            ) {
                it.stop = true
            }
        }

        end()
        dot1.calcCountSoldier()
    }

    private fun end() {
        val pl = dot1.soldiers.find { !it.stop }

        if (pl == null) {
            dot1.soldiers.removeAll { true }
            dot1.attack = false
            dot2.underAttack = false
            remove = true
            dot1.takeReserve()
            dot2.soldiers.removeAll { it.killed }
        }
    }

    private fun reachingDot(soldier: Soldier, dot1: Dot) {
        if (!soldier.killed) {
            if (soldier.labelDot == dot2.labelDot) {
                dot2.plusSoldier()
            } else {
                // When minusSoldier returns false, dot2 takes the attacker's label, recovery speed
                // and max count.
                if (!dot2.minusSoldier()) {
                    dot2.labelDot = soldier.labelDot
                    dot2.recoverySpeed = dot1.recoverySpeed
                    dot2.maxCount = dot1.maxCount
                }

                if (this.dot1.labelDot == LabelDot.MY) vibrator()
            }
        }
    }
}
