/*
 * Holds one group of day entries for a notes list and formats its dates for display. dateMonth_2
 * builds a day heading from the first entry's timestamp, and getDateYear renders a month-and-year
 * label, from dateMonth by default.
 */
package brain.reaction.puzzle.packMain.models

import android.text.format.DateUtils
import brain.reaction.puzzle.utils.MyUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class NotesViewBlock(
    val dateMonth:Long = 0,
    val missedDays:Long = 0,
    val day:MutableList<TwoSeries> = ArrayList(),
    val type : TypeBlock
    ) {

    val dateMonth_2: String get(){
        // An empty day list falls back to timestamp 0, so the heading then formats the epoch
        // instant.
        val stamp = day.firstOrNull()?.two?.datetime ?: 0L
        val date = Date(stamp)
        // Today and yesterday get a relative word from DateUtils plus ", dd MMMM". Any other day
        // gets the weekday name, day and month.
        return if(MyUtils.isToday(date) || MyUtils.isYesterday(date)){
            (DateUtils.getRelativeTimeSpanString(
                stamp,
                System.currentTimeMillis(),
                DateUtils.DAY_IN_MILLIS,
                ).toString()) + SimpleDateFormat(", dd MMMM", Locale.getDefault()).format(date)
        }else SimpleDateFormat("EEEE, dd MMMM", Locale.getDefault()).format(date)
    }

    fun getDateYear(tim: Long = dateMonth): String {
        val date = Date(tim)
        return SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(date)
    }
}
