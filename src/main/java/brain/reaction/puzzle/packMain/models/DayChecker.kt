/*
 * Stores one timestamp in private preferences and reports whether more than a day has passed since
 * it was saved.
 */
package brain.reaction.puzzle.packMain.models

import android.content.Context
import android.content.SharedPreferences

class DayChecker(context: Context) {

    companion object {
        const val NAME = "DayChecker"
        const val TIME = "time"
        const val DAY: Long = 1000 * 60 * 60 * 24
    }

    private val sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    fun commit() {
        sharedPreferences.edit().putLong(TIME, System.currentTimeMillis()).apply()
    }

    fun check(): Boolean {
        // When no time has been saved, the default is now, so check returns false until commit has
        // run and 86,400,000 ms have passed.
        val lastTime = sharedPreferences.getLong(TIME, System.currentTimeMillis())
        val timeNow = System.currentTimeMillis()
        return timeNow - lastTime > DAY
    }
}
