/*
 * Joins two PlayTrain records into one series, giving an emoji id and labels taken from the second
 * record's datetime.
 */
package brain.reaction.puzzle.packMain.models

import android.text.format.DateUtils
import brain.reaction.puzzle.utils.MyUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class TwoSeries(var one: PlayTrain? = null, var two: PlayTrain? = null, var noteTitle: String? = null, var noteDescription: String? = null) {
    fun emojiId(): Int {
        // With both present, the smaller id wins, e.g. 1 and 3 give 1.
        if (one == null || two == null) return 2
        return listOf(one?.emojiId ?: 2, two?.emojiId ?: 2).min()
    }

    val time: String get() = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(two?.datetime ?: 0L))

    /**
     * With two missing, time, id and date all fall back to epoch 0.
     */
    val seriesId: Long get() = two?.datetime ?: 0

    val dateMonth: String get() {
        val date = Date(two?.datetime ?: 0)
        // Today or yesterday gives a relative word plus the date; other days give the weekday
        // name.
        return if (MyUtils.isToday(date) || MyUtils.isYesterday(date)) {
            val dateString = DateUtils.getRelativeTimeSpanString(date.time, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString()
            val monthString = SimpleDateFormat(", dd MMMM yyyy", Locale.getDefault()).format(date)
            dateString + monthString
        } else {
            SimpleDateFormat("EEEE, dd MMMM yyyy", Locale.getDefault()).format(date)
        }
    }
}
