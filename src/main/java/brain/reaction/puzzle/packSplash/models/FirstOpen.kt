/*
 * Persists a first-launch flag in private preferences: checkFirst() reads true, even when nothing
 * was ever saved, until opened() stores false.
 */
package brain.reaction.puzzle.packSplash.models

import android.content.Context

class FirstOpen(val context: Context) {

    private val sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    fun checkFirst() = sharedPreferences.getBoolean(ON_FIRST,true)

    fun opened() {
        sharedPreferences.edit().putBoolean(ON_FIRST,false).apply()
    }

    companion object {
        const val NAME = "FirstOpen"
        const val ON_FIRST = "onFirst"
    }

}
