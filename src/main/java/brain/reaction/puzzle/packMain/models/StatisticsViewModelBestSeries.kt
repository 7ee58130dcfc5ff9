/*
 * Publishes the best series: an emoji color taken from its degree, its length, and a date-range
 * label.
 */
package brain.reaction.puzzle.packMain.models

import brain.reaction.puzzle.utils.MyUtils

import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.math.roundToInt

private fun StatisticsViewModel.setBestSeries(srs: Triple<Int, Float, List<TwoSeries>>) {
    // Inverts the degree and rounds it; for example, a second of 1.4 gives 2.6, which rounds to 3.
    val rounded = (4f - srs.second).roundToInt()
    val color = getColorEmoji(rounded)

    colorAndDaysBestSeries.value = Pair(color, srs.first)

    // Needs at least two series; when the start and end fall on the same day, the first label is
    // empty.
    datesBestSeries.value =
        if (MyUtils.roundDateDays(srs.third[0].seriesId) != MyUtils.roundDateDays(srs.third[1].seriesId)) {
            Pair(
                SimpleDateFormat("dd MMM - ", Locale.getDefault()).format(srs.third[0].seriesId),
                SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(srs.third[1].seriesId))
        } else
            Pair("", SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(srs.third[1].seriesId))
}
