/*
 * Holds the exercise catalogue and the shared per-exercise statistics store, both as process-wide
 * singleton state. Each Exercise pairs a numeric id with string and drawable resources, a base
 * average time and a minimum error percentage. Callers find entries by id through getExerciseById
 * rather than by list position, because the list is not ordered by id. The time threshold is read
 * through getMinAvt, which needs a Context so it can read and keep a random offset in
 * SharedPreferences.
 */
package brain.reaction.puzzle.packMain.models

import android.content.Context

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import brain.reaction.puzzle.R

object MainSingle{
    /**
     * Must be assigned before first read; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var data: Data
    class Data {
        val lst: MutableList<Stats> = arrayListOf()
    }
    /**
     * Every tracked value starts at -1 until a caller sets it.
     */
    data class Stats(val id: Int, var process: Int = -1, var time: Long = -1L, var errors: Double = -1.0)

    /**
     * minAvrTime is private, so callers outside see it only through getMinAvt with the offset
     * already added.
     */
    data class Exercise(val id: Int, @StringRes val nameResId: Int, @StringRes val descResId: Int, private val minAvrTime: Long, val minPercentErrors: Long, @DrawableRes val icon: Int){
        fun name(ctx: Context) = ctx.getString(nameResId)
        fun desc(ctx: Context) = ctx.getString(descResId)

        // Adds a per-install random offset, stored on first use, to the base average time
        fun getMinAvt(ctx: Context): Long{
            // The preferences file and key both come from the Exercise class name, and the key
            // adds the id, so each exercise keeps its own offset.
            val preferences = ctx.getSharedPreferences(javaClass.name, Context.MODE_PRIVATE)
            // -777 is the default returned when the key is absent, and it lies outside the stored
            // range, so it can only mean that no offset exists yet.
            var l = preferences.getLong(javaClass.name + id, -777L)
            if (l == -777L) {
                // For example, exercise 0 has base 435, so with an offset between -20 and 30 it
                // returns a value from 415 to 465, and that value stays fixed on later calls.
                l = (-20L..30L).random()
                preferences.edit().putLong(javaClass.name + id, l).apply()
            }
            return minAvrTime + l
        }
    }

    /**
     * Ids 0 to 22 each appear once, and each resource suffix is the id plus one.
     */
    val listExercise = listOf(
            Exercise(19, R.string.exerciseName20, R.string.exerciseDesc20, 3100L, 18L, R.drawable.pixels),
            Exercise(17, R.string.exerciseName18, R.string.exerciseDesc18, 320L, 3L, R.drawable.the_strategy),
            Exercise(0, R.string.exerciseName1, R.string.exerciseDesc1, 435L, 17L, R.drawable.ic_color_1),
            Exercise(16, R.string.exerciseName17, R.string.exerciseDesc17, 127L, 3L, R.drawable.ic_048),
            Exercise(20, R.string.exerciseName21, R.string.exerciseDesc21, 11000L, 42L, R.drawable.merge_images),
            Exercise(1, R.string.exerciseName2, R.string.exerciseDesc2, 1141L, 11L, R.drawable.ic_magnifiers_1),
            Exercise(2, R.string.exerciseName3, R.string.exerciseDesc3, 603L, 18L, R.drawable.ic_pointing_up_1),
            Exercise(21, R.string.exerciseName22, R.string.exerciseDesc22, 48000L, 17L, R.drawable.sudoku_icon),
            Exercise(3, R.string.exerciseName4, R.string.exerciseDesc4, 623L, 10L, R.drawable.ic_justice_scale_1),
            Exercise(22, R.string.exerciseName23, R.string.exerciseDesc23, 27000L, 11L, R.drawable.ic_nanogram),
            Exercise(4, R.string.exerciseName5, R.string.exerciseDesc5, 886L, 11L, R.drawable.ic_font_1),
            Exercise(5, R.string.exerciseName6, R.string.exerciseDesc6, 509L, 7L, R.drawable.ic_grid_1),
            Exercise(6, R.string.exerciseName7, R.string.exerciseDesc7, 2386L, 11L, R.drawable.ic_calculator_1),
            Exercise(7, R.string.exerciseName8, R.string.exerciseDesc8, 625L, 26L, R.drawable.ic_shapes_1),
            Exercise(8, R.string.exerciseName9, R.string.exerciseDesc9, 499L, 15L, R.drawable.ic_musical_note_1),
            Exercise(9, R.string.exerciseName10, R.string.exerciseDesc10, 358L, 15L, R.drawable.ic_vibration_1),
            Exercise(10, R.string.exerciseName11, R.string.exerciseDesc11, 961L, 11L, R.drawable.ic_layout_1),
            Exercise(11, R.string.exerciseName12, R.string.exerciseDesc12, 1717L, 20L, R.drawable.ic_grid_2),
            Exercise(12, R.string.exerciseName13, R.string.exerciseDesc13, 1050L, 14L, R.drawable.ic_grid_3),
            Exercise(13, R.string.exerciseName14, R.string.exerciseDesc14, 513L, 3L, R.drawable.ic_swipe_1),
            Exercise(14, R.string.exerciseName15, R.string.exerciseDesc15, 6564L, 15L, R.drawable.ic_home_1),
            Exercise(15, R.string.exerciseName16, R.string.exerciseDesc16, 1719L, 7L, R.drawable.ic_menu_3_1),
            Exercise(18, R.string.exerciseName19, R.string.exerciseDesc19, 4500L, 11L, R.drawable.n_back),
    )

    /**
     * An unknown id falls back to the first entry, exercise 19, instead of returning null.
     */
    fun getExerciseById(id: Int) = listExercise.firstOrNull{it.id == id} ?: listExercise.first()
}
