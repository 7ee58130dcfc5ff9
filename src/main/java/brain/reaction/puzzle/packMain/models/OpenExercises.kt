/*
 * Keeps exercise unlock flags and two game settings in a private SharedPreferences file. check
 * first honours a global open-all flag. Otherwise it reads a per-exercise key built from ID plus
 * the number, with a default that depends on the id. Writes go through apply(), so they are
 * persisted asynchronously.
 */
package brain.reaction.puzzle.packMain.models

import android.content.Context
import android.content.SharedPreferences

class OpenExercises(val context: Context) {

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(NAME,  Context.MODE_PRIVATE)

    fun check(idExercise: Int): Boolean {
        val ctrl = sharedPreferences.getBoolean(OPEN_ALL, false)
        if (ctrl) return true
        // These exercises are open unless explicitly locked
        return when {
            // For example, id 4 defaults to open and id 6 is listed. Id 5 is neither below 5 nor
            // listed, so it reads false until setOpn stores true.
            idExercise < 5 -> sharedPreferences.getBoolean(ID + idExercise, true)
            idExercise in listOf(6, 10, 16, 17, 19, 20, 21, 22) -> sharedPreferences.getBoolean(ID + idExercise, true)
            else -> sharedPreferences.getBoolean(ID + idExercise, false)
        }
    }

    fun checkOpenAll() :Boolean = sharedPreferences.getBoolean(OPEN_ALL, false)

    fun setOpenAll(b: Boolean) =
        sharedPreferences.edit().putBoolean(OPEN_ALL, b).apply()

    fun setOpn(idExercise: Int, b: Boolean) =
        sharedPreferences.edit().putBoolean(ID + idExercise, b).apply()

    var nBack: Int
        get() {
            // Returns 1 when no value has been stored yet.
            return sharedPreferences.getInt(N_BACK, 1)
        }
        set(n) {
            sharedPreferences.edit().putInt(N_BACK, n).apply()
        }

    var levNanogram : Int
        get() {
            // Returns 0 when no value has been stored yet.
            return sharedPreferences.getInt(LEV_NANOGRAM, 0)
        }
        set(lev) {
            sharedPreferences.edit().putInt(LEV_NANOGRAM, lev).apply()
        }

    companion object {
        const val NAME = "OpenExercises"
        const val ID = "idExercise"
        const val OPEN_ALL = "open_all"
        const val N_BACK = "n_back"
        const val LEV_NANOGRAM = "lev_nanogram"
    }
}
