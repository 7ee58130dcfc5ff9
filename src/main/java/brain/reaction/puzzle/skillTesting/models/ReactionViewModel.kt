/*
 * Holds the state of a levelled image round. Thirty drawable pairs are shuffled once when the view
 * model is created, and buildLevel takes a fresh slice of them for the level held in currentLevel.
 * Levels 1 to 4 take 3, 6, 9 and 12 pairs from disjoint index ranges, so within one instance no
 * pair appears in two levels. Observers of ims receive the slice, while focus holds the chosen
 * positions inside it and step is reset for the caller to advance.
 */
package brain.reaction.puzzle.skillTesting.models

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import brain.reaction.puzzle.R

class ReactionViewModel : ViewModel() {
     /**
      * Reset to 0 each time buildLevel publishes a level; nothing in this class increments it.
      */
     var step = 0

    /**
     * The order is fixed for the view model's lifetime. The level slices assume exactly 30
     * entries: 3 + 6 + 9 + 12 covers indices 0 to 29.
     */
    val list = listOf(
        Pair(R.drawable.ic_car_compact_1, R.drawable.ic_car_compact_2),
        Pair(R.drawable.ic_air_transport_1, R.drawable.ic_air_transport_2),
        Pair(R.drawable.ic_startup_1, R.drawable.ic_startup_2),
        Pair(R.drawable.ic_old_typical_phone_1, R.drawable.ic_old_typical_phone_2),
        Pair(R.drawable.ic_big_cup_1, R.drawable.ic_big_cup_2),
        Pair(R.drawable.ic_pawprint_1, R.drawable.ic_pawprint_2),
        Pair(R.drawable.ic_earth_globe_1, R.drawable.ic_earth_globe_2),
        Pair(R.drawable.ic_sailboat_1, R.drawable.ic_sailboat_2),
        Pair(R.drawable.ic_fire_2_1, R.drawable.ic_fire_2_2),
        Pair(R.drawable.ic_sun_2_1, R.drawable.ic_sun_2_2),
        Pair(R.drawable.ic_island_with_palm_trees_1, R.drawable.ic_island_with_palm_trees_2),
        Pair(R.drawable.ic_sun_glasses_1, R.drawable.ic_sun_glasses_2),
        Pair(R.drawable.ic_microphone_1, R.drawable.ic_microphone_2),
        Pair(R.drawable.ic_headphone_symbol_1, R.drawable.ic_headphone_symbol_2),
        Pair(R.drawable.ic_tank_1, R.drawable.ic_tank_2),
        Pair(R.drawable.ic_parachute_1, R.drawable.ic_parachute_2),
        Pair(R.drawable.ic_bomb_1, R.drawable.ic_bomb_2),
        Pair(R.drawable.ic_book_of_black_cover_closed_1, R.drawable.ic_book_of_black_cover_closed_2),
        Pair(R.drawable.ic_pen_filled_diagonal_writing_tool_1, R.drawable.ic_pen_filled_diagonal_writing_tool_2),
        Pair(R.drawable.ic_leaf_2_1, R.drawable.ic_leaf_2_2),
        Pair(R.drawable.ic_pine_1, R.drawable.ic_pine_2),
        Pair(R.drawable.ic_video_camera_1, R.drawable.ic_video_camera_2),
        Pair(R.drawable.ic_camera_1, R.drawable.ic_camera_2),
        Pair(R.drawable.ic_snowflake_2_1, R.drawable.ic_snowflake_2_2),
        Pair(R.drawable.ic_snowman_2_1, R.drawable.ic_snowman_2_2),
        Pair(R.drawable.ic_computer_1, R.drawable.ic_computer_2),
        Pair(R.drawable.ic_computer_mouse_1, R.drawable.ic_computer_mouse_2),
        Pair(R.drawable.ic_apple_black_silhouette_with_a_leaf_1, R.drawable.ic_apple_black_silhouette_with_a_leaf_2),
        Pair(R.drawable.ic_pear_2_1, R.drawable.ic_pear_2_2),
        Pair(R.drawable.ic_alarm_clock_of_circular_shape_1, R.drawable.ic_alarm_clock_of_circular_shape_2)
    ).shuffled()

   var timeStart = 0L
    /**
     * Starts null, and buildLevel does nothing until it holds a value from 1 to 4.
     */
    val currentLevel by lazy { MutableLiveData<Int>() }
    val ims by lazy { MutableLiveData<List<Pair<Int, Int>>>() }
    var numDown = 3

    /**
     * Starts false so observers get a defined value before anything sets it.
     */
    val hide by lazy {MutableLiveData<Boolean>().apply { value = false }}

    /**
     * Holds positions within the published ims slice, not indices into list, with one pick for
     * each consecutive block of three.
     */
    var focus: List<Int> = listOf()
    var finish = false

    /**
     * Does nothing when currentLevel is null or outside 1..4. Each branch sets focus and step
     * before ims, so observers triggered by the new ims already see the matching focus and step.
     */
    fun buildLevel() {
        when (currentLevel.value) {
            1 -> {

                val ims = mutableListOf<Pair<Int, Int>>()
                for (i in 0..2) {
                    ims.add(list[i])
                }
                // Level 1 has only one block of three, so focus holds a single position.
                focus = listOf((0..2).random())
                step = 0
                this.ims.value = ims
            }
            2 -> {
                val ims = mutableListOf<Pair<Int, Int>>()
                val ranges = (3..5)
                for (i in 3..8) {
                    ims.add(list[i])
                }
                // For example, focus could be [1, 4]: one pick among positions 0..2 and one among
                // 3..5 of the six pairs copied from list[3..8].
                focus = listOf((0..2).random(), ranges.random())
                step = 0
                this.ims.value = ims
            }
            3 -> {
                val ims = mutableListOf<Pair<Int, Int>>()
                val ranges1 = (3..5)
                val ranges2 = (6..8)
                for (i in 9..17) {
                    ims.add(list[i])
                }
                focus = listOf((0..2).random(), ranges1.random(), ranges2.random())
                step = 0
                this.ims.value = ims
            }
            4 -> {
                val ims = mutableListOf<Pair<Int, Int>>()
                val ranges1 = (3..5)
                val ranges2 = (6..8)
                val ranges3 = (9..11)
                // Uses lastIndex rather than 29, so the slice has 12 pairs only while list keeps
                // 30 entries, yet focus still picks only up to position 11.
                for (i in 18..list.lastIndex) {
                    ims.add(list[i])
                }
                focus = listOf((0..2).random(), ranges1.random(), ranges2.random(), ranges3.random())
                step = 0
                this.ims.value = ims
            }
        }
    }
}
