/*
 * A map point holding one side's soldiers at a fixed position, plus a reserve list that receives
 * new soldiers while the point is attacking. plusSoldier and minusSoldier change the lists and
 * then call calcCountSoldier, which recounts usable soldiers into countSoldier and refreshes alpha
 * from the fill ratio. takeReserve merges the reserve back into soldiers.
 */
package brain.reaction.puzzle.packEx18.gameplay

import java.util.ConcurrentModificationException
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

data class Dot(
    var x: Float,
    var y: Float,
    var soldiers: MutableList<Soldier>,
    var underAttack: Boolean = false,
    var attack: Boolean = false,
    var countSoldier: AtomicInteger = AtomicInteger(0),
    var focus: Boolean = false,
    var reserve: MutableList<Soldier> = mutableListOf(),
    var labelDot: LabelDot,
    var max: Boolean = false,
    var maxCount: Float,
    var recoverySpeed: Long = 1000L,
    var lastRecovery: Long = 0L,
    var alpha: AtomicReference<Float> = AtomicReference(
        countSoldier.get().div(maxCount).toFloat().calcAlp()
    )
) {
    /**
     * The hash uses only the position, so swapped coordinates such as (1,2) and (2,1) give equal
     * hashes.
     */
    override fun hashCode(): Int {
        return x.hashCode() + y.hashCode()
    }

    fun plusSoldier() {
        // While attacking, new soldiers are parked in reserve until takeReserve moves them.
        if (attack) {
            reserve.add(
                Soldier(
                    x = x,
                    y = y,
                    labelDot = labelDot
                )
            )
        } else {
            soldiers.add(
                Soldier(
                    x = x,
                    y = y,
                    labelDot = labelDot
                )
            )
        }

        calcCountSoldier()
    }

    fun calcCountSoldier() {
        try {
            // Killed soldiers stay in the lists and are only skipped here; soldiers in flight also
            // stop counting.
            val soldiersSize = soldiers.count { !it.inFlight && !it.killed }
            val reserveSize = reserve.count { !it.killed }
            countSoldier.set(soldiersSize + reserveSize)
            // Example: 5 soldiers with maxCount 10 gives 0.5, shifted to alpha 0.84.
            alpha.set(countSoldier.get().div(maxCount).toFloat().calcAlp())
        } catch (e: ConcurrentModificationException) {
            e.printStackTrace()
        }
    }


    fun takeReserve() {
        soldiers.addAll(reserve)
        reserve.removeAll { true }
    }

    fun minusSoldier(): Boolean {
        // The reserve is spent first, then idle soldiers; it returns false when neither list has
        // one left.
        val soldierReserve = reserve.firstOrNull { !it.killed }
        if (soldierReserve != null) {
            soldierReserve.killed = true
            calcCountSoldier()
            return true
        }

        val soldierNow = soldiers.firstOrNull { !it.inFlight && !it.killed }
        if (soldierNow != null) {
            soldierNow.killed = true
            calcCountSoldier()
            return true
        }

        calcCountSoldier()
        return false
    }

}

// Fill ratio shifted up by 0.34, capped at 1
private fun Float.calcAlp(): Float {
    val alp = this + 0.34f
    // Example: 0.8 becomes 1.14 and is capped to 1.
    return if (alp > 1) 1f else alp
}
