/*
 * Holds a player's mutable progress: coins, level, three upgradeable stats each with its own price
 * and level, and an epoch-millisecond timestamp that defaults to creation time.
 */
package brain.reaction.puzzle.packEx18.gameplay

data class LevelState(
    var coins: Long = 100,
    var level: Int = 1,
    var unitsPerSecond: Float = 1f,
    var unitsStart: Int = 18,
    var coinPerHour: Int = 10,
    var unitsPerSecondPrice: Long = 70,
    var unitsStartPrice: Long = 70,
    var coinPerHourPrice: Long = 70,
    var unitsPerSecondLvl: Long = 1,
    var unitsStartLvl: Long = 1,
    var coinPerHourLvl: Long = 1,
    var lastCoinPerHour: Long = System.currentTimeMillis(),
)
