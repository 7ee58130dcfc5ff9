/*
 * Persists policy acceptance in private preferences: accepted() reads false, even when nothing was
 * saved, until callAccept() stores true asynchronously.
 */
package brain.reaction.puzzle.packSplash.models

import android.content.Context

class PolicyAccept(ctx : Context) {

    private val sharedPreferences = ctx.getSharedPreferences(NAME,Context.MODE_PRIVATE)

    fun accepted() = sharedPreferences.getBoolean(ACC,false)

    fun callAccept() {
        sharedPreferences.edit().putBoolean(ACC,true).apply()
    }

    companion object {
        const val NAME = "policyAccept"
        const val ACC = "accepted"
    }

}
