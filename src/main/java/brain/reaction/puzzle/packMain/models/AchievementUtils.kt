/*
 * Defines a fixed catalogue of 42 achievements in 14 three-tier groups, records which of them a
 * user has earned, and builds display lists from that record. The earned record is an IdsAchieved
 * of (timestamp, id) pairs read through Cache and written back with sava. checkNewAchievement
 * loads the record once and runs checkNew0 to checkNew41 in id order against the training history
 * or the stored notes. It stops at the first checker that appends an id and saves, so one call
 * awards at most one achievement. The read side (getList, getAchievementById, getListThisMonth)
 * reloads the record on each call and writes the mutable star field onto the shared Achievement
 * objects in listAchievement, so those values persist between calls on the same instance.
 */
package brain.reaction.puzzle.packMain.models

import android.content.Context

import brain.reaction.puzzle.R
import brain.reaction.puzzle.utils.Cache
import brain.reaction.puzzle.utils.MyUtils

import java.util.concurrent.TimeUnit

/**
 * Holds no state besides the catalogue. Every query reloads IdsAchieved from Cache, but the star
 * values it writes stay on this instance's own Achievement objects.
 */
class AchievementUtils {

    /**
     * Catalogue of 14 groups of 3 tiers. Ids run from 0 to 41 in table order, so a tier's group is
     * id / 3 and its position is id % 3 (id 13 is group 4, position 1). Every tier in a group
     * shares the same name and icon resource, and getListThisMonth relies on this to keep one
     * entry per group. The ids must match the checkNewN numbering, because each checker records
     * the literal id it tests for.
     */
    private val listAchievement: List<List<Achievement>> = listOf(
        listOf(
            Achievement(
                0,
                R.string.newbie,
                R.string.completed_first_two_exercises,
                R.string.the_first_two_exercises,
                R.drawable.ic_newbie
            ),
            Achievement(
                1,
                R.string.newbie,
                R.string.completed_20_training_sessions,
                R.string.need_complete_20_training_sessions,
                R.drawable.ic_newbie
            ),
            Achievement(
                2,
                R.string.newbie,
                R.string.about_60_exercises_have,
                R.string.need_to_do_60_exercises,
                R.drawable.ic_newbie
            )
        ),
        listOf(
            Achievement(
                3,
                R.string.enthusiast,
                R.string.performed_exercise_perfectly,
                R.string.what_exercise_to_do_perfectly,
                R.drawable.ic_read
            ),
            Achievement(
                4,
                R.string.enthusiast,
                R.string.two_exercises_perfectly,
                R.string.perform_series_of_two,
                R.drawable.ic_read
            ),
            Achievement(
                5,
                R.string.enthusiast,
                R.string.exercises_with_excellent_results,
                R.string.exercises_excellent_results,
                R.drawable.ic_read
            )
        ),
        listOf(
            Achievement(
                6,
                R.string.attentive,
                R.string.with_an_above_average_result,
                R.string.perform_5_sets_of_exercises_with,
                R.drawable.ic_free_icon_neurology_
            ),
            Achievement(
                7,
                R.string.attentive,
                R.string.an_above_average_result,
                R.string.need_to_perform_15_sets,
                R.drawable.ic_free_icon_neurology_
            ),
            Achievement(
                8,
                R.string.attentive,
                R.string.have_completed_30_sets,
                R.string.need_to_perform_30_sets,
                R.drawable.ic_free_icon_neurology_
            )
        ),
        listOf(
            Achievement(
                9,
                R.string.infinity,
                R.string.opened_all_available_trainings,
                R.string.available_trainings,
                R.drawable.ic_free_icon_infinite
            ),
            Achievement(
                10,
                R.string.infinity,
                R.string.exercises_at_least_twice,
                R.string.perform_available_exercises,
                R.drawable.ic_free_icon_infinite
            ),
            Achievement(
                11,
                R.string.infinity,
                R.string.exercises_least_10_times,
                R.string.all_available_exercises,
                R.drawable.ic_free_icon_infinite
            )
        ),
        listOf(
            Achievement(
                12,
                R.string.disciplined,
                R.string.for_3_days_in_row,
                R.string.train_for_3_days_in_row,
                R.drawable.ic_free_icon_time_management
            ),
            Achievement(
                13,
                R.string.disciplined,
                R.string.training_for_7_days_row,
                R.string.for_7_days_in_a_row,
                R.drawable.ic_free_icon_time_management
            ),
            Achievement(
                14,
                R.string.disciplined,
                R.string.for_14_days_in_a_row,
                R.string._14_days_in_a_row,
                R.drawable.ic_free_icon_time_management
            )
        ),
        listOf(
            Achievement(
                15,
                R.string.commenter,
                R.string.your_first_note,
                R.string.one_note,
                R.drawable.ic_free_icon_comment
            ),
            Achievement(
                16,
                R.string.commenter,
                R.string.the_first_5_notes,
                R.string.or_more_notes,
                R.drawable.ic_free_icon_comment
            ),
            Achievement(
                17,
                R.string.commenter,
                R.string.the_first_11_notes,
                R.string._11_or_more_notes,
                R.drawable.ic_free_icon_comment
            )
        ),
        listOf(
            Achievement(
                18,
                R.string.mathematician,
                R.string.mathematical_equations,
                R.string.solve_math_equations,
                R.drawable.ic_free_icon_calculator
            ),
            Achievement(
                19,
                R.string.mathematician,
                R.string.equations_with_a,
                R.string.math_equations_with,
                R.drawable.ic_free_icon_calculator
            ),
            Achievement(
                20,
                R.string.mathematician,
                R.string.with_above_average,
                R.string.average_results_20,
                R.drawable.ic_free_icon_calculator
            )
        ),
        listOf(
            Achievement(
                21,
                R.string.peripheral_vision,
                R.string.comparison_exercise_perfectly,
                R.string.a_number_comparison,
                R.drawable.ic_free_eye
            ),
            Achievement(
                22,
                R.string.peripheral_vision,
                R.string.completed_the_number,
                R.string.of_comparing_numbers,
                R.drawable.ic_free_eye
            ),
            Achievement(
                23,
                R.string.peripheral_vision,
                R.string.perfect_score_10_times,
                R.string.numbers_with_the,
                R.drawable.ic_free_eye
            )
        ),
        listOf(
            Achievement(
                24,
                R.string.super_reaction,
                R.string.catch_the_colo,
                R.string.catching_exercise,
                R.drawable.ic_chronometer
            ),
            Achievement(
                25,
                R.string.super_reaction,
                R.string.a_high_score_7_times,
                R.string.average_score_7_times,
                R.drawable.ic_chronometer
            ),
            Achievement(
                26,
                R.string.super_reaction,
                R.string.have_completed_the,
                R.string.average_score_15_times,
                R.drawable.ic_chronometer
            )
        ),
        listOf(
            Achievement(
                27,
                R.string.concentration_of_attention,
                R.string.with_a_high_score,
                R.string.moving_point_exercise,
                R.drawable.ic_concentration
            ),
            Achievement(
                28,
                R.string.concentration_of_attention,
                R.string.point_exercise,
                R.string.the_moving_point_ex,
                R.drawable.ic_concentration
            ),
            Achievement(
                29,
                R.string.concentration_of_attention,
                R.string.high_score_25_times,
                R.string.above_average_score_25_times,
                R.drawable.ic_concentration
            )
        ),
        listOf(
            Achievement(
                30,
                R.string.visual_memory,
                R.string.completed_the_visual,
                R.string.perform_the_visual,
                R.drawable.ic_data_visualization
            ),
            Achievement(
                31,
                R.string.visual_memory,
                R.string.high_score_12_times,
                R.string.visual_memory_exercise_with,
                R.drawable.ic_data_visualization
            ),
            Achievement(
                32,
                R.string.visual_memory,
                R.string.high_score_26_times,
                R.string.average_26_times,
                R.drawable.ic_data_visualization
            )
        ),
        listOf(
            Achievement(
                33,
                R.string.speed_reading,
                R.string.completed_the_schulte,
                R.string.above_average_score,
                R.drawable.ic_reading
            ),
            Achievement(
                34,
                R.string.speed_reading,
                R.string.table_exercise_with,
                R.string.above_average_score_7_times,
                R.drawable.ic_reading
            ),
            Achievement(
                35,
                R.string.speed_reading,
                R.string.with_a_high_score_15_times,
                R.string.exercise_with_an_above,
                R.drawable.ic_reading
            )
        ),
        listOf(
            Achievement(
                36,
                R.string.hearing_and_reaction,
                R.string.completed_the_sound,
                R.string.exercise_reaction_to_sound,
                R.drawable.ic_sound_effect
            ),
            Achievement(
                37,
                R.string.hearing_and_reaction,
                R.string.completed_the_sound_reaction,
                R.string.reaction_to_sound_with,
                R.drawable.ic_sound_effect
            ),
            Achievement(
                38,
                R.string.hearing_and_reaction,
                R.string.performed_sound_reaction,
                R.string.reaction_exercise_with_an,
                R.drawable.ic_sound_effect
            )
        ),
        listOf(
            Achievement(
                39,
                R.string.super_brain,
                R.string.than_10_exercises_per_day,
                R.string.more_than_10_exercises,
                R.drawable.ic_nerd
            ),
            Achievement(
                40,
                R.string.super_brain,
                R.string.more_than_25_exercises,
                R.string.perform_than_25_exercises,
                R.drawable.ic_nerd
            ),
            Achievement(
                41,
                R.string.super_brain,
                R.string.have_done_more_than,
                R.string._25_exercises_per_day,
                R.drawable.ic_nerd
            )
        )
    )

    /**
     * Returns the tier after the given id within its group. It finds the group that contains the
     * id and takes index + 1. The top tier of a group and an id not in the catalogue both give
     * null: id 0 gives tier 1, and id 2 gives null.
     */
    fun getNextAchievementById(id: Int): Achievement? =
        listAchievement.firstOrNull { l -> l.any { it.id == id } }?.let { list ->
            val index = list.indexOfFirst { it.id == id }
            // getOrNull turns the index past the top tier into null instead of throwing.
            list.getOrNull(index + 1)
        }

    /**
     * Returns the achievement with this id, with star set to how many tiers of its group are
     * recorded as earned. The star is written onto the shared catalogue object, so later getList
     * or getAllFirst calls on this instance can see it. An id not in the catalogue falls through
     * to the last tier of the last group (id 41).
     */
    fun getAchievementById(id: Int, context: Context) =
        listAchievement.firstOrNull { l -> l.any { it.id == id } }?.let { list ->
            val index = list.indexOfFirst { it.id == id }

            // Read fresh on every call. When the cache yields null, an empty record is used and
            // every star comes out 0.
            val ids = Cache(IdsAchieved::class.java, context).cache ?: IdsAchieved()
            // Counts earned tiers rather than finding the highest one: with ids 12 and 14
            // recorded, any tier of that group gets star 2. The private overload used by getList
            // would give 3 for the same record.
            val i = list.count { checkId(it.id, ids) }
            list.getOrNull(index)?.let {
                // Mutates the catalogue entry itself, not a copy.
                it.star = i
                it
            } ?: listAchievement.last().last()
        } ?: listAchievement.last().last()

    /**
     * Returns the first tier of each group in group order, 14 entries in all. star is left as
     * earlier calls on this instance set it, 0 by default.
     */
    fun getAllFirst(): List<Achievement> = listAchievement.map { it.first() }

    /**
     * Returns one entry per group for display: the highest earned tier with its star, or the first
     * tier when nothing in the group is earned.
     */
    fun getList(ctx: Context): List<Achievement> {
        val ids = Cache(IdsAchieved::class.java, ctx).cache ?: IdsAchieved()
        // Each element is a group of type List<Achievement>, so this call resolves to the private
        // overload rather than the (Int, Context) one.
        return listAchievement.map { getAchievementById(it, ids) }
    }

    /**
     * Lists the groups in which something was earned during the month of current, one Achievement
     * per group. current and each stored timestamp both go through MyUtils.roundMonth, and the two
     * results must be equal.
     */
    fun getListThisMonth(ctx: Context, current: Long): List<Achievement> {
        val roundMonth = MyUtils.roundMonth(current)
        val ids = Cache(IdsAchieved::class.java, ctx).cache ?: IdsAchieved()
        // copy with a filtered list builds a new record, so this filter leaves the cached list
        // unchanged.
        val achieved = ids.copy(list = ids.list.filter { MyUtils.roundMonth(it.first) == roundMonth }.toMutableList())
        // Flattening keeps catalogue order. distinctBy on the shared name resource therefore keeps
        // the lowest earned tier of each group, not the highest: with ids 12 and 13 earned this
        // month, only tier 12 is returned. star is not set here, so it keeps whatever earlier
        // calls wrote.
        return listAchievement
            .flatten()
            .filter { achieved.containsById(it.id) }
            .distinctBy { it.name }
    }

    /**
     * Picks the highest-positioned earned tier in the group and sets star to its 1-based position.
     * With only id 13 earned in group 12..14, it returns tier 13 with star 2; with 12 and 14
     * earned, it returns 14 with star 3. With nothing earned, it returns the first tier and leaves
     * its star untouched. indexOf finds this very object because ids are unique in the table.
     */
    private fun getAchievementById(list: List<Achievement>, ids: IdsAchieved): Achievement =
        list.lastOrNull { checkId(it.id, ids) }?.apply { star = list.indexOf(this) + 1}
            ?: list.first()

    /**
     * Thin wrapper over IdsAchieved.containsById, used by the read methods.
     */
    private fun checkId(id: Int, idsAch: IdsAchieved): Boolean {
        return idsAch.containsById(id)
    }

    /**
     * The persisted record of earned achievements. Each pair holds the System.currentTimeMillis()
     * value at award time and the achievement id. Within this class entries are only appended, by
     * the checkNewN methods, and each checker tests containsById first, so none of them appends an
     * id that is already present.
     */
    data class IdsAchieved(
        val list: MutableList<Pair<Long, Int>> = mutableListOf(),
    ) {
        /**
         * Linear scan that compares only the id half of each pair; the timestamp plays no part.
         */
        fun containsById(id: Int) =
            list.any { it.second == id }
    }

    /**
     * One tier of a group. name, description, notReached and iconRes hold Android resource ids
     * from R.string and R.drawable, not text. star is the only mutable field and is filled in by
     * the read methods. Because star is a constructor property of a data class, it also takes part
     * in equals and hashCode.
     */
    data class Achievement(
        val id: Int,
        val name: Int,
        val description: Int,
        val notReached: Int,
        val iconRes: Int,
        var star: Int = 0,
    )


    /**
     * Awards at most one new achievement per call and returns its id, or -1 when nothing new
     * qualifies. The record is loaded once and the same IdsAchieved goes to every checker. The
     * first checker that qualifies appends its pair and saves through cache.sava. The return
     * inside the inline also lambda then leaves checkNewAchievement at once. Other achievements
     * that qualify are picked up on later calls, one per call, in id order.
     */
    fun checkNewAchievement(
        collections: List<TwoSeries>,
        ctx: Context,
    ): Int = Cache(IdsAchieved::class.java, ctx).let { cache ->
        val ids = cache.cache ?: IdsAchieved()
        /**
         * A lower tier is always checked before a higher tier of the same group. For example, with
         * 30 series and nothing recorded, the first call returns 0, the next returns 1 and the
         * third returns 2, provided sava stored each earlier award so the next call reloads it.
         */
        checkNew0(collections, ids, cache)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        checkNew1(collections, ids, cache)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        checkNew2(collections, ids, cache)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        checkNew3(collections, ids, cache)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        checkNew4(collections, ids, cache)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        checkNew5(collections, ids, cache)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        checkNew6(collections, ids, cache)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        checkNew7(collections, ids, cache)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        checkNew8(collections, ids, cache)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        checkNew9(collections, ids, cache)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        checkNew10(collections, ids, cache)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        checkNew11(collections, ids, cache)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        checkNew12(collections, ids, cache)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        checkNew13(collections, ids, cache)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        checkNew14(collections, ids, cache)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        /**
         * The note checkers read their own cache through ctx and do not look at collections.
         */
        checkNew15(ids, cache, ctx)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        checkNew16(ids, cache, ctx)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        checkNew17(ids, cache, ctx)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        checkNew18(collections, ids, cache)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        checkNew19(collections, ids, cache)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        checkNew20(collections, ids, cache)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        checkNew21(collections, ids, cache)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        checkNew22(collections, ids, cache)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        checkNew23(collections, ids, cache)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        checkNew24(collections, ids, cache)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        checkNew25(collections, ids, cache)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        checkNew26(collections, ids, cache)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        checkNew27(collections, ids, cache)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        checkNew28(collections, ids, cache)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        checkNew29(collections, ids, cache)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        checkNew30(collections, ids, cache)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        checkNew31(collections, ids, cache)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        checkNew32(collections, ids, cache)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        checkNew33(collections, ids, cache)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        checkNew34(collections, ids, cache)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        checkNew35(collections, ids, cache)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        checkNew36(collections, ids, cache)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        checkNew37(collections, ids, cache)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        checkNew38(collections, ids, cache)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        checkNew39(collections, ids, cache)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        checkNew40(collections, ids, cache)
            .takeIf { it != -1 }?.also { key ->
                return key
            }
        /**
         * The last checker's result is returned as is, so -1 comes out here when nothing
         * qualified.
         */
        checkNew41(collections, ids, cache)
    }

    /**
     * Awarded as soon as the history holds at least one series.
     */
    private fun checkNew0(
        collections: List<TwoSeries>,
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
    ): Int {
        // Every checker has the same shape. It skips when its id is already recorded, otherwise
        // tests the history, and on success appends (now, id) to the shared list, saves the whole
        // record and returns its id.
        if (!ids.containsById(0) && collections.isNotEmpty()) {
            // Mutates the list that the caller and all later checkers share. The timestamp is what
            // getListThisMonth later groups by month.
            ids.list.add(System.currentTimeMillis() to 0)
            cache.sava(ids)
            return 0
        }
        return -1
    }

    /**
     * Threshold is 10 series, counted per TwoSeries rather than per slot.
     */
    private fun checkNew1(
        collections: List<TwoSeries>,
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
    ): Int {
        if (!ids.containsById(1) && collections.size >= 10) {
            ids.list.add(System.currentTimeMillis() to 1)
            cache.sava(ids)
            return 1
        }
        return -1
    }

    /**
     * Threshold is 30 series, counted per TwoSeries.
     */
    private fun checkNew2(
        collections: List<TwoSeries>,
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
    ): Int {
        if (!ids.containsById(2) && collections.size >= 30) {
            ids.list.add(System.currentTimeMillis() to 2)
            cache.sava(ids)
            return 2
        }
        return -1
    }

    /**
     * Checks both slots of every series; one slot with emojiId 0 is enough. A null slot gives a
     * null emojiId and never equals 0.
     */
    private fun checkNew3(
        collections: List<TwoSeries>,
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
    ): Int {
        if (!ids.containsById(3)) {
            if (collections.flatMap {
                    listOf(it.one, it.two)
                }.count { it?.emojiId == 0 } > 0) {
                ids.list.add(System.currentTimeMillis() to 3)
                cache.sava(ids)
                return 3
            }
        }
        return -1
    }

    /**
     * Needs one series in which both slots have emojiId 0. A series with either slot missing does
     * not count.
     */
    private fun checkNew4(
        collections: List<TwoSeries>,
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
    ): Int {
        if (!ids.containsById(4)) {
            if (collections.count {
                    it.one?.emojiId == 0 && it.two?.emojiId == 0
                } > 0) {
                ids.list.add(System.currentTimeMillis() to 4)
                cache.sava(ids)
                return 4
            }
        }
        return -1
    }

    /**
     * Same per-series test as checkNew4, but count > 1 requires at least two such series.
     */
    private fun checkNew5(
        collections: List<TwoSeries>,
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
    ): Int {
        if (!ids.containsById(5)) {
            if (collections.count {
                    it.one?.emojiId == 0 && it.two?.emojiId == 0
                } > 1) {
                ids.list.add(System.currentTimeMillis() to 5)
                cache.sava(ids)
                return 5
            }
        }
        return -1
    }

    /**
     * Counts series in which both slots have emojiId below 2, and needs 5 of them. A missing slot
     * is read as 0 and passes, so a series with one or both slots null still counts.
     */
    private fun checkNew6(
        collections: List<TwoSeries>,
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
    ): Int {
        if (!ids.containsById(6)) {
            if (collections.count {
                    (it.one?.emojiId ?: 0) < 2 && (it.two?.emojiId ?: 0) < 2
                } >= 5) {
                ids.list.add(System.currentTimeMillis() to 6)
                cache.sava(ids)
                return 6
            }
        }
        return -1
    }

    /**
     * Same per-series test as checkNew6, with a threshold of 15 series.
     */
    private fun checkNew7(
        collections: List<TwoSeries>,
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
    ): Int {
        if (!ids.containsById(7)) {
            if (collections.count {
                    (it.one?.emojiId ?: 0) < 2 && (it.two?.emojiId ?: 0) < 2
                } >= 15) {
                ids.list.add(System.currentTimeMillis() to 7)
                cache.sava(ids)
                return 7
            }
        }
        return -1
    }

    /**
     * Same per-series test as checkNew6, with a threshold of 30 series.
     */
    private fun checkNew8(
        collections: List<TwoSeries>,
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
    ): Int {
        if (!ids.containsById(8)) {
            if (collections.count {
                    (it.one?.emojiId ?: 0) < 2 && (it.two?.emojiId ?: 0) < 2
                } >= 30) {
                ids.list.add(System.currentTimeMillis() to 8)
                cache.sava(ids)
                return 8
            }
        }
        return -1
    }

    /**
     * Only the count is compared, so exercise ids that are not in MainSingle.listExercise also add
     * to the total.
     */
    private fun checkNew9(
        collections: List<TwoSeries>,
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
    ): Int {
        if (!ids.containsById(9)) {
            // Counts distinct exercise ids over both slots; an empty slot is no exercise. The
            // comparison is >= against MainSingle.listExercise.size.
            collections.flatMap { listOfNotNull(it.one, it.two) }.distinctBy { it.id }.size
                .takeIf { it >= MainSingle.listExercise.size }
                ?.also {
                    // Reached only when takeIf kept the count. The return leaves checkNew9 from
                    // inside the inline also.
                    ids.list.add(System.currentTimeMillis() to 9)
                    cache.sava(ids)
                    return 9
                }
        }
        return -1
    }

    /**
     * For each exercise in MainSingle.listExercise, counts how many slots across the history carry
     * its id, and every exercise needs at least 2. If MainSingle.listExercise is empty, the
     * filtered size 0 equals its size and the award fires for any history, including an empty one.
     */
    private fun checkNew10(
        collections: List<TwoSeries>,
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
    ): Int {
        if (!ids.containsById(10)) {
            // Nulls stay in the flattened list, but it?.id is null for them, so they never match
            // an exercise id.
            if (collections.flatMap {
                    listOf(it.one, it.two)
                }.let { list ->
                    MainSingle.listExercise.filter { exercise ->
                        list.count { it?.id == exercise.id } >= 2
                    }
                }.size == MainSingle.listExercise.size) {
                ids.list.add(System.currentTimeMillis() to 10)
                cache.sava(ids)
                return 10
            }
        }
        return -1
    }

    /**
     * Same as checkNew10 but needs 10 occurrences per exercise. A single exercise seen in only 9
     * slots holds back the whole award.
     */
    private fun checkNew11(
        collections: List<TwoSeries>,
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
    ): Int {
        if (!ids.containsById(11)) {
            if (collections.flatMap {
                    listOf(it.one, it.two)
                }.let { list ->
                    MainSingle.listExercise.filter { exercise ->
                        list.count { it?.id == exercise.id } >= 10
                    }
                }.size == MainSingle.listExercise.size) {
                ids.list.add(System.currentTimeMillis() to 11)
                cache.sava(ids)
                return 11
            }
        }
        return -1
    }

    // Longest run of consecutive training days must reach the threshold
    private fun checkNew12(
        collections: List<TwoSeries>,
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
    ): Int {
        if (!ids.containsById(12)) {
            // Builds sorted unique day values from the datetime of slot two only; slot one's time
            // is not consulted. A series with no second slot is placed on the day
            // MyUtils.roundDateDays gives for 0.
            collections.distinctBy { MyUtils.roundDateDays(it.two?.datetime ?: 0) }
                .map { MyUtils.roundDateDays(it.two?.datetime ?: 0) }
                .sorted()
                .let { list ->
                    ArrayList<Int>().also { ar ->
                        var i = 1
                        (0..(list.size - 2)).forEach { index ->
                            if (TimeUnit.MILLISECONDS.toDays(list[index + 1] - list[index]) == 1L) {
                                // A gap of exactly one day between adjacent days extends the
                                // current run. TimeUnit.MILLISECONDS.toDays truncates, so any
                                // difference from one day up to just under two counts. The range
                                // 0..size-2 visits each adjacent pair once. It is empty for zero
                                // or one distinct day, which leaves no runs and a null max that
                                // takeIf reads as 0.
                                i++
                                if (index + 1 == list.size - 1) {
                                    // A run that reaches the final day is stored here, because no
                                    // later gap will store it.
                                    ar.add(i)
                                }
                            } else {
                                // A gap stores the finished run and restarts the count. For days
                                // D, D+1, D+2, D+5, i becomes 2 and then 3, and the gap stores 3.
                                // The max is therefore 3 and this checker fires. The lone D+5 is
                                // never stored, which cannot lower a maximum that is at least 1.
                                ar.add(i)
                                i = 1
                            }
                        }
                    }
                }
                .maxOrNull()
                .takeIf { (it ?: 0) >= 3 }
                ?.also {
                    // Only a longest run of 3 or more days gets here.
                    ids.list.add(System.currentTimeMillis() to 12)
                    cache.sava(ids)
                    return 12
                }
        }
        return -1
    }

    /**
     * Same streak computation as checkNew12, with a threshold of 7 consecutive days.
     */
    private fun checkNew13(
        collections: List<TwoSeries>,
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
    ): Int {
        if (!ids.containsById(13)) {
            // Day values again come from slot two only, with a missing slot placed on the day of
            // timestamp 0.
            collections.distinctBy { MyUtils.roundDateDays(it.two?.datetime ?: 0) }
                .map { MyUtils.roundDateDays(it.two?.datetime ?: 0) }
                .sorted()
                .let { list ->
                    ArrayList<Int>().also { ar ->
                        var i = 1
                        (0..(list.size - 2)).forEach { index ->
                            if (TimeUnit.MILLISECONDS.toDays(list[index + 1] - list[index]) == 1L) {
                                i++
                                if (index + 1 == list.size - 1) {
                                    // Stores a run that ends on the final day.
                                    ar.add(i)
                                }
                            } else {
                                // A gap stores the finished run and restarts at 1.
                                ar.add(i)
                                i = 1
                            }
                        }
                    }
                }
                .maxOrNull()
                .takeIf { (it ?: 0) >= 7 }
                ?.also {
                    ids.list.add(System.currentTimeMillis() to 13)
                    cache.sava(ids)
                    return 13
                }
        }
        return -1
    }

    /**
     * Same streak computation as checkNew12, with a threshold of 14 consecutive days.
     */
    private fun checkNew14(
        collections: List<TwoSeries>,
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
    ): Int {
        if (!ids.containsById(14)) {
            collections.distinctBy { MyUtils.roundDateDays(it.two?.datetime ?: 0) }
                .map { MyUtils.roundDateDays(it.two?.datetime ?: 0) }
                .sorted()
                .let { list ->
                    ArrayList<Int>().also { ar ->
                        var i = 1
                        (0..(list.size - 2)).forEach { index ->
                            if (TimeUnit.MILLISECONDS.toDays(list[index + 1] - list[index]) == 1L) {
                                i++
                                if (index + 1 == list.size - 1) {
                                    ar.add(i)
                                }
                            } else {
                                ar.add(i)
                                i = 1
                            }
                        }
                    }
                }
                .maxOrNull()
                .takeIf { (it ?: 0) >= 14 }
                ?.also {
                    // Only a longest run of 14 or more days gets here.
                    ids.list.add(System.currentTimeMillis() to 14)
                    cache.sava(ids)
                    return 14
                }
        }
        return -1
    }

    /**
     * Awarded once the stored NotesTextCollection map has at least one entry. An absent cache is
     * treated as an empty collection.
     */
    private fun checkNew15(
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
        ctx: Context,
    ): Int {
        if (!ids.containsById(15)) {
            (Cache(NotesTextCollection::class.java, ctx).cache ?: NotesTextCollection())
                .takeIf { it.map.size > 0 }
                ?.also {
                    ids.list.add(System.currentTimeMillis() to 15)
                    cache.sava(ids)
                    return 15
                }
        }
        return -1
    }

    /**
     * Same source as checkNew15, but needs at least 5 map entries.
     */
    private fun checkNew16(
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
        ctx: Context,
    ): Int {
        if (!ids.containsById(16)) {
            (Cache(NotesTextCollection::class.java, ctx).cache ?: NotesTextCollection())
                .takeIf { it.map.size >= 5 }
                ?.also {
                    ids.list.add(System.currentTimeMillis() to 16)
                    cache.sava(ids)
                    return 16
                }
        }
        return -1
    }

    /**
     * Same source as checkNew15, but needs at least 11 map entries.
     */
    private fun checkNew17(
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
        ctx: Context,
    ): Int {
        if (!ids.containsById(17)) {
            (Cache(NotesTextCollection::class.java, ctx).cache ?: NotesTextCollection())
                .takeIf { it.map.size >= 11 }
                ?.also {
                    ids.list.add(System.currentTimeMillis() to 17)
                    cache.sava(ids)
                    return 17
                }
        }
        return -1
    }


    /**
     * Counts slots, not series: a series with both slots on exercise id 6 and emojiId below 2 adds
     * 2. Null slots fall to false through ?: false. One such slot is enough here.
     */
    private fun checkNew18(
        collections: List<TwoSeries>,
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
    ): Int {
        if (!ids.containsById(18)) {
            if (collections.flatMap {
                    listOf(it.one, it.two)
                }.count { it?.let { a -> a.id == 6 && a.emojiId < 2 } ?: false } > 0) {
                ids.list.add(System.currentTimeMillis() to 18)
                cache.sava(ids)
                return 18
            }
        }
        return -1
    }

    /**
     * Same slot test as checkNew18, needing 5 matching slots.
     */
    private fun checkNew19(
        collections: List<TwoSeries>,
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
    ): Int {
        if (!ids.containsById(19)) {
            if (collections.flatMap {
                    listOf(it.one, it.two)
                }.count { it?.let { a -> a.id == 6 && a.emojiId < 2 } ?: false } >= 5) {
                ids.list.add(System.currentTimeMillis() to 19)
                cache.sava(ids)
                return 19
            }
        }
        return -1
    }

    /**
     * Same slot test as checkNew18, needing 20 matching slots.
     */
    private fun checkNew20(
        collections: List<TwoSeries>,
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
    ): Int {
        if (!ids.containsById(20)) {
            if (collections.flatMap {
                    listOf(it.one, it.two)
                }.count { it?.let { a -> a.id == 6 && a.emojiId < 2 } ?: false } >= 20) {
                ids.list.add(System.currentTimeMillis() to 20)
                cache.sava(ids)
                return 20
            }
        }
        return -1
    }

    /**
     * Matches slots with exercise id 3 and emojiId exactly 0, a stricter test than the below-2
     * test in the other per-exercise groups. One slot is enough.
     */
    private fun checkNew21(
        collections: List<TwoSeries>,
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
    ): Int {
        if (!ids.containsById(21)) {
            if (collections.flatMap {
                    listOf(it.one, it.two)
                }.count { it?.let { a -> a.id == 3 && a.emojiId == 0 } ?: false } > 0) {
                ids.list.add(System.currentTimeMillis() to 21)
                cache.sava(ids)
                return 21
            }
        }
        return -1
    }

    /**
     * Same slot test as checkNew21, needing 5 matching slots.
     */
    private fun checkNew22(
        collections: List<TwoSeries>,
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
    ): Int {
        if (!ids.containsById(22)) {
            if (collections.flatMap {
                    listOf(it.one, it.two)
                }.count { it?.let { a -> a.id == 3 && a.emojiId == 0 } ?: false } >= 5) {
                ids.list.add(System.currentTimeMillis() to 22)
                cache.sava(ids)
                return 22
            }
        }
        return -1
    }

    /**
     * Same slot test as checkNew21, needing 10 matching slots.
     */
    private fun checkNew23(
        collections: List<TwoSeries>,
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
    ): Int {
        if (!ids.containsById(23)) {
            if (collections.flatMap {
                    listOf(it.one, it.two)
                }.count { it?.let { a -> a.id == 3 && a.emojiId == 0 } ?: false } >= 10) {
                ids.list.add(System.currentTimeMillis() to 23)
                cache.sava(ids)
                return 23
            }
        }
        return -1
    }

    /**
     * Matches slots with exercise id 5 and emojiId below 2. One slot is enough.
     */
    private fun checkNew24(
        collections: List<TwoSeries>,
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
    ): Int {
        if (!ids.containsById(24)) {
            if (collections.flatMap {
                    listOf(it.one, it.two)
                }.count {
                    it?.let { a ->
                        a.id == 5 && a.emojiId < 2
                    } ?: false
                } > 0) {
                ids.list.add(System.currentTimeMillis() to 24)
                cache.sava(ids)
                return 24
            }
        }
        return -1
    }

    /**
     * Same slot test as checkNew24, needing 7 matching slots.
     */
    private fun checkNew25(
        collections: List<TwoSeries>,
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
    ): Int {
        if (!ids.containsById(25)) {
            if (collections.flatMap {
                    listOf(it.one, it.two)
                }.count {
                    it?.let { a -> a.id == 5 && a.emojiId < 2 } ?: false
                } >= 7) {
                ids.list.add(System.currentTimeMillis() to 25)
                cache.sava(ids)
                return 25
            }
        }
        return -1
    }

    /**
     * Same slot test as checkNew24, needing 15 matching slots.
     */
    private fun checkNew26(
        collections: List<TwoSeries>,
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
    ): Int {
        if (!ids.containsById(26)) {
            if (collections.flatMap {
                    listOf(it.one, it.two)
                }.count {
                    it?.let { a -> a.id == 5 && a.emojiId < 2 } ?: false
                } >= 15) {
                ids.list.add(System.currentTimeMillis() to 26)
                cache.sava(ids)
                return 26
            }
        }
        return -1
    }

    /**
     * Matches slots with exercise id 2 and emojiId below 2. One slot is enough.
     */
    private fun checkNew27(
        collections: List<TwoSeries>,
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
    ): Int {
        if (!ids.containsById(27)) {
            if (collections.flatMap {
                    listOf(it.one, it.two)
                }.count {
                    it?.let { a -> a.id == 2 && a.emojiId < 2 } ?: false
                } > 0) {
                ids.list.add(System.currentTimeMillis() to 27)
                cache.sava(ids)
                return 27
            }
        }
        return -1
    }

    /**
     * Same slot test as checkNew27, needing 15 matching slots.
     */
    private fun checkNew28(
        collections: List<TwoSeries>,
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
    ): Int {
        if (!ids.containsById(28)) {
            if (collections.flatMap {
                    listOf(it.one, it.two)
                }.count {
                    it?.let { a -> a.id == 2 && a.emojiId < 2 } ?: false
                } >= 15) {
                ids.list.add(System.currentTimeMillis() to 28)
                cache.sava(ids)
                return 28
            }
        }
        return -1
    }

    /**
     * Same slot test as checkNew27, needing 25 matching slots.
     */
    private fun checkNew29(
        collections: List<TwoSeries>,
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
    ): Int {
        if (!ids.containsById(29)) {
            if (collections.flatMap {
                    listOf(it.one, it.two)
                }.count {
                    it?.let { a -> a.id == 2 && a.emojiId < 2 } ?: false
                }>= 25) {
                ids.list.add(System.currentTimeMillis() to 29)
                cache.sava(ids)
                return 29
            }
        }
        return -1
    }

    /**
     * Matches slots with exercise id 11 and emojiId below 2. One slot is enough.
     */
    private fun checkNew30(
        collections: List<TwoSeries>,
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
    ): Int {
        if (!ids.containsById(30)) {
            if (collections.flatMap {
                    listOf(it.one, it.two)
                }.count {
                    it?.let { a -> a.id == 11 && a.emojiId < 2 } ?: false
                } > 0) {
                ids.list.add(System.currentTimeMillis() to 30)
                cache.sava(ids)
                return 30
            }
        }
        return -1
    }

    /**
     * Same slot test as checkNew30, needing 12 matching slots.
     */
    private fun checkNew31(
        collections: List<TwoSeries>,
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
    ): Int {
        if (!ids.containsById(31)) {
            if (collections.flatMap {
                    listOf(it.one, it.two)
                }.count {
                    it?.let { a -> a.id == 11 && a.emojiId < 2 } ?: false
                }>= 12) {
                ids.list.add(System.currentTimeMillis() to 31)
                cache.sava(ids)
                return 31
            }
        }
        return -1
    }

    /**
     * Same slot test as checkNew30, needing 26 matching slots.
     */
    private fun checkNew32(
        collections: List<TwoSeries>,
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
    ): Int {
        if (!ids.containsById(32)) {
            if (collections.flatMap {
                    listOf(it.one, it.two)
                }.count {
                    it?.let { a -> a.id == 11 && a.emojiId < 2 } ?: false
                }>= 26) {
                ids.list.add(System.currentTimeMillis() to 32)
                cache.sava(ids)
                return 32
            }
        }
        return -1
    }

    /**
     * Matches slots with exercise id 10 and emojiId below 2. One slot is enough.
     */
    private fun checkNew33(
        collections: List<TwoSeries>,
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
    ): Int {
        if (!ids.containsById(33)) {
            if (collections.flatMap {
                    listOf(it.one, it.two)
                }.count {
                    it?.let { a -> a.id == 10 && a.emojiId < 2 } ?: false
                } > 0) {
                ids.list.add(System.currentTimeMillis() to 33)
                cache.sava(ids)
                return 33
            }
        }
        return -1
    }

    /**
     * Same slot test as checkNew33, needing 7 matching slots.
     */
    private fun checkNew34(
        collections: List<TwoSeries>,
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
    ): Int {
        if (!ids.containsById(34)) {
            if (collections.flatMap {
                    listOf(it.one, it.two)
                }.count {
                    it?.let { a -> a.id == 10 && a.emojiId < 2 } ?: false
                }>= 7) {
                ids.list.add(System.currentTimeMillis() to 34)
                cache.sava(ids)
                return 34
            }
        }
        return -1
    }

    /**
     * Same slot test as checkNew33, needing 15 matching slots.
     */
    private fun checkNew35(
        collections: List<TwoSeries>,
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
    ): Int {
        if (!ids.containsById(35)) {
            if (collections.flatMap {
                    listOf(it.one, it.two)
                }.count {
                    it?.let { a -> a.id == 10 && a.emojiId < 2 } ?: false
                } >= 15) {
                ids.list.add(System.currentTimeMillis() to 35)
                cache.sava(ids)
                return 35
            }
        }
        return -1
    }

    /**
     * Matches slots with exercise id 8 and emojiId below 2. One slot is enough.
     */
    private fun checkNew36(
        collections: List<TwoSeries>,
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
    ): Int {
        if (!ids.containsById(36)) {
            if (collections.flatMap {
                    listOf(it.one, it.two)
                }.count {
                    it?.let { a -> a.id == 8 && a.emojiId < 2 } ?: false
                } > 0) {
                ids.list.add(System.currentTimeMillis() to 36)
                cache.sava(ids)
                return 36
            }
        }
        return -1
    }

    /**
     * Same slot test as checkNew36, needing 7 matching slots.
     */
    private fun checkNew37(
        collections: List<TwoSeries>,
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
    ): Int {
        if (!ids.containsById(37)) {
            if (collections.flatMap {
                    listOf(it.one, it.two)
                }.count {
                    it?.let { a -> a.id == 8 && a.emojiId < 2 } ?: false
                }>= 7) {
                ids.list.add(System.currentTimeMillis() to 37)
                cache.sava(ids)
                return 37
            }
        }
        return -1
    }

    /**
     * Same slot test as checkNew36, needing 15 matching slots.
     */
    private fun checkNew38(
        collections: List<TwoSeries>,
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
    ): Int {
        if (!ids.containsById(38)) {
            if (collections.flatMap {
                    listOf(it.one, it.two)
                }.count {
                    it?.let { a -> a.id == 8 && a.emojiId < 2 } ?: false
                } >= 15) {
                ids.list.add(System.currentTimeMillis() to 38)
                cache.sava(ids)
                return 38
            }
        }
        return -1
    }

    // Most exercises done on a single day must reach the threshold
    private fun checkNew39(
        collections: List<TwoSeries>,
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
    ): Int {
        if (!ids.containsById(39)) {
            // Counts slots, not series, so one TwoSeries can add 2 to a day: 5 series on one day
            // with both slots filled give 10 and fire this checker. Null slots stay in the list,
            // land on the day roundDateDays gives for 0, and are counted there too. The whole list
            // is rescanned for each distinct day, so the cost grows with slots times days.
            collections
                .flatMap { listOf(it.one, it.two) }
                .let { list ->
                    list
                        .distinctBy { MyUtils.roundDateDays(it?.datetime ?: 0) }
                        .map { MyUtils.roundDateDays(it?.datetime ?: 0) }
                        .map { day ->
                            list.count { MyUtils.roundDateDays(it?.datetime ?: 0) == day }
                        }
                }
                .maxOrNull()
                .takeIf { (it ?: 0) >= 10 }
                ?.also {
                    // Reached when the busiest day has 10 or more slots. An empty history gives a
                    // null max, which takeIf reads as 0.
                    ids.list.add(System.currentTimeMillis() to 39)
                    cache.sava(ids)
                    return 39
                }
        }
        return -1
    }

    /**
     * Same per-day slot count as checkNew39, with a threshold of 25.
     */
    private fun checkNew40(
        collections: List<TwoSeries>,
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
    ): Int {
        if (!ids.containsById(40)) {
            collections
                .flatMap { listOf(it.one, it.two) }
                .let { list ->
                    list
                        .distinctBy { MyUtils.roundDateDays(it?.datetime ?: 0) }
                        .map { MyUtils.roundDateDays(it?.datetime ?: 0) }
                        .map { day ->
                            list.count { MyUtils.roundDateDays(it?.datetime ?: 0) == day }
                        }
                }
                .maxOrNull()
                .takeIf { (it ?: 0) >= 25 }
                ?.also {
                    // Reached when the busiest day has 25 or more slots.
                    ids.list.add(System.currentTimeMillis() to 40)
                    cache.sava(ids)
                    return 40
                }
        }
        return -1
    }

    /**
     * Same per-day slot count as checkNew39, with a threshold of 50.
     */
    private fun checkNew41(
        collections: List<TwoSeries>,
        ids: IdsAchieved,
        cache: Cache<IdsAchieved>,
    ): Int {
        if (!ids.containsById(41)) {
            collections
                .flatMap { listOf(it.one, it.two) }
                .let { list ->
                    list
                        .distinctBy { MyUtils.roundDateDays(it?.datetime ?: 0) }
                        .map { MyUtils.roundDateDays(it?.datetime ?: 0) }
                        .map { day ->
                            list.count { MyUtils.roundDateDays(it?.datetime ?: 0) == day }
                        }
                }
                .maxOrNull()
                .takeIf { (it ?: 0) >= 50 }
                ?.also {
                    // Reached when the busiest day has 50 or more slots. The id returned here is
                    // also what checkNewAchievement returns, since this is the last checker.
                    ids.list.add(System.currentTimeMillis() to 41)
                    cache.sava(ids)
                    return 41
                }
        }
        return -1
    }

}
