/*
 * Persists a single one-way flag in a private SharedPreferences file. check reads false until
 * winShown stores true, and nothing here resets it.
 */
package brain.reaction.puzzle.packMain.models

import android.content.Context
import android.content.SharedPreferences

class RatShown(val context: Context) {

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(NAME,  Context.MODE_PRIVATE)

    fun check() :Boolean = sharedPreferences.getBoolean(SHOWN, false)

    fun winShown() =
        sharedPreferences.edit().putBoolean(SHOWN, true).apply()

    companion object {
        const val NAME = "RatShown"
        const val SHOWN = "shown"
    }
}
