/*
 * Records one exercise result, which can be scored with a time penalty for errors.
 */
package brain.reaction.puzzle.packMain.models

data class PlayTrain(
    val id: Int, val countError: Int, val averageTimePeriod: Long, val stats: MainSingle.Stats, val datetime: Long, var emojiId: Int = 2
) {
    /**
     * For example, an average of 500 with 3 errors gives 500 + 3 × 28 = 584.
     */
    fun calcTimePeriod(): Long = averageTimePeriod + (countError * THE_PRICE_OF_ERROR)
    val nameResId: Int
        get() = MainSingle.getExerciseById(id).nameResId

    companion object {
        const val THE_PRICE_OF_ERROR = 28
    }
}
