/*
 * A Serializable record of one round's delay, timestamps and state flags.
 */
package brain.reaction.puzzle.packFinish.models

import java.io.Serializable
import kotlin.random.Random

data class Round(
    val delay: Int = Random(System.currentTimeMillis()).nextInt(4) + 2,
    val createTime: Long = 0L,
    var finish: Boolean = false,
    var timeStartMillis: Long = 0L,
    var timeStopMillis: Long = 0L,
    var turnOn: Boolean = false,
) : Serializable
