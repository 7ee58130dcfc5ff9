/*
 * Builds the statistics screen state from a cached CollectionsTrains, where each TwoSeries holds
 * up to two results, one and two, each with an exercise id, an emojiId and a datetime. The init
 * coroutine loads the cache on the IO dispatcher, derives streak lengths over the whole history,
 * narrows seriesMonth to one month and then runs every month-based calculation before raising
 * loadedUi. The month arrows change selectPosition and seriesMonth on the main thread and relaunch
 * only the month-dependent calculations. onSelectParams persists a selector and recomputes just
 * the selector block. Premium status from the shared billing purchases LiveData replaces the
 * stability score with a placeholder.
 */
package brain.reaction.puzzle.packMain.models

import android.app.Application
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import brain.reaction.puzzle.ReflexApp
import brain.reaction.puzzle.packMain.ui.theme.emojiBlue
import brain.reaction.puzzle.packMain.ui.theme.emojiGreen
import brain.reaction.puzzle.packMain.ui.theme.emojiLightGreen
import brain.reaction.puzzle.packMain.ui.theme.emojiOrange
import brain.reaction.puzzle.packMain.ui.theme.emojiRed
import brain.reaction.puzzle.utils.Cache
import brain.reaction.puzzle.utils.MyUtils
import com.android.billingclient.api.Purchase
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StatisticsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Assigned only inside the init coroutine; btnLeft and btnRight read ct.collections, so they
     * must not run before that assignment has happened.
     */
    private lateinit var ct: CollectionsTrains

    /**
     * Stays false until every init calculation has published its values and a further 128 ms delay
     * has passed.
     */
    val loadedUi by lazy { MutableLiveData(false) }
    /**
     * Distinct day starts (MyUtils.roundDateDays of each entry's two.datetime) across the whole
     * collection, not only the selected month, kept in collection order.
     */
    val seriesDays by lazy { MutableLiveData<List<Long>>() }
    val countDaysInLastWeek by lazy { MutableLiveData<Int>() }
    val countDaysInAll by lazy { MutableLiveData<Int>() }

    val titleDate by lazy { MutableLiveData<String>() }
    /**
     * Both arrows start disabled and stay so when no month has data, because the enable flags are
     * then never set.
     */
    val enableRight by lazy { MutableLiveData<Boolean>().apply { value = false } }
    val enableLeft by lazy { MutableLiveData<Boolean>().apply { value = false } }

    val countTrainCenterChart by lazy { MutableLiveData<Int>() }
    /**
     * Keys are emoji indexes 0..4; values count the results with that emojiId in the selected
     * month.
     */
    val countTrainEmojiChart by lazy { MutableLiveData<Map<Int, Int>>() }
    val countTrainPercentChart by lazy { MutableLiveData<Map<Int, Float>>() }

    val allExercisesCompleted by lazy { MutableLiveData<List<Pair<MainSingle.Exercise, Int>>>() }

    /**
     * Seven entries, one per weekday starting at the locale's first day of the week, each holding
     * 4 minus the average emojiId and its color.
     */
    val valuesChartBar by lazy { MutableLiveData<List<Pair<Float, Color>>>() }

    /**
     * Fourteen points pairing a day of month with a chart height; CHART_LINE_EMPTY marks days
     * without results.
     */
    val valuesChartLine by lazy { MutableLiveData<List<Pair<Long, Float>>>() }

    val colorAndDaysBestSeries by lazy { MutableLiveData<Pair<Color, Int>>() }
    val datesBestSeries by lazy { MutableLiveData<Pair<String, String>>() }

    val onSelectEmoji by lazy { MutableLiveData<Boolean>() }

    val emojiCounts by lazy { MutableLiveData<List<Pair<Int, Int>>>() }
    val exeCounts by lazy { MutableLiveData<List<Pair<MainSingle.Exercise, Int>>>() }

    /**
     * Icon, localized name and total result count of the selected exercise when the selector is in
     * exercise mode.
     */
    val tripleExeCurrent by lazy { MutableLiveData<Triple<Int, String, Int>>() }
    /**
     * Selected emoji id and how many results in the month carry it, for emoji mode.
     */
    val emojiIdAndCountCurrent by lazy { MutableLiveData<Pair<Int, Int>>() }

    val emptyBlockSelectParams by lazy { MutableLiveData<Boolean>() }

    /**
     * 100 minus the rounded standard deviation of recent normalized results, or CHART_LINE_EMPTY
     * (32) when premium is off or there is nothing to measure.
     */
    val stabilityVal by lazy { MutableLiveData<Int>() }
    val stabilityListDeviations by lazy { MutableLiveData<List<Float>>() }

    val achievements by lazy { MutableLiveData<List<AchievementUtils.Achievement>>() }

    val premium by lazy { MutableLiveData<Boolean>().apply { value = false } }

    /**
     * Shared billing LiveData owned by ReflexApp; this view model only adds and removes its own
     * observer on it.
     */
    private val purchases: MutableLiveData<List<Purchase>> =
        (application as ReflexApp).billingClientLifecycle.purchases

    /**
     * Series of the selected month; the arrows write it on the main thread and the IO calculations
     * read it, so it must hold the month to show before they run.
     */
    private var seriesMonth = listOf<TwoSeries>()
    /**
     * Index into months; it equals months.size when the current month has no data, which makes
     * months.getOrNull return null.
     */
    private var selectPosition = -1
    /**
     * Month starts from roundMonth, in the order their first series appears in the collection;
     * they are not re-sorted.
     */
    private var months = listOf<Long>()

    private val achievementUtils by lazy { AchievementUtils() }

    /**
     * Runs on the main thread for each purchases update; premium holds if the first product of any
     * purchase is one of the listed ids, and a null or empty list counts as not premium.
     */
    private val purchasesListener = Observer<List<Purchase>> {
        premium.value = it?.any { p ->
            p.products.first() in listOf("open_all", "sub_m", "sub_y_nofree")
        } ?: false
        // Replaces the score from calcStabilityOfAttention with 32 whenever premium is false.
        if (!premium.value!!) {
            CHART_LINE_EMPTY.let { stabilityVal.value = it.toInt() }
        }
    }

    // Index 0..4 maps an emoji score to its color; anything else falls back to red
    private fun getColorEmoji(id: Int): Color =
        listOf(emojiRed, emojiOrange, emojiBlue, emojiLightGreen, emojiGreen).getOrNull(id) ?: emojiRed

    init {

        // All loading and math run on IO; each step publishes its own LiveData through a
        // main-thread context or postValue.
        viewModelScope.launch(Dispatchers.IO) {

            val cache = Cache(CollectionsTrains::class.java, getApplication())
            // When the cache returns null an empty CollectionsTrains is used, so every step below
            // must cope with no series at all.
            ct = cache.cache ?: CollectionsTrains()

            // Streak cards use the whole history, so they are computed from ct.collections before
            // any month is chosen.
            initLongestSeriesCard(ct.collections)

            // currentMonth must run first: it fills months, selectPosition and seriesMonth, which
            // all the following steps read.
            currentMonth(ct.collections)
            countExercisesInMonth()

            calcChartData()
            calcChartBar()
            calcChartLine()
            calcBestSeries()
            calcExercisesResultsSelector()

            // Also registers the purchases observer through checkForPremium, so the premium
            // override lands after the computed score.
            calcStabilityOfAttention()

            initAchievements()

            delay(128)

            loadedUi.postValue(true)
        }

    }

    /**
     * Achievements do not depend on the selected month, so only init loads them.
     */
    private suspend fun initAchievements() {
        val acm = achievementUtils.getList(getApplication())
        withContext(Dispatchers.Main) { achievements.value = acm }
    }

    /**
     * Measures how evenly recent results are timed. The 30 newest results of the month, from both
     * slots, become ratios of calcTimePeriod to the exercise's getMinAvt, rescaled so the largest
     * is 100. The population standard deviation of these percents sets the score: for percents 50
     * and 100 the mean is 75, each deviation 25, so the score is 100 - 25 = 75.
     */
    private suspend fun calcStabilityOfAttention() {
        val all = seriesMonth
            .flatMap { listOf(it.one, it.two) }
            .sortedBy { it?.datetime ?: 0L }
            .reversed()
            .take(30)
            .map {
                // Looked up by id in the global exercise list; the result's own exercise decides
                // which minimum time divides it.
                val exe = MainSingle.listExercise.find { ex -> ex.id == it?.id }

                Pair(
                    it?.datetime ?: 0L,
                    (it?.calcTimePeriod() ?: 0L).toFloat() / (exe?.getMinAvt(getApplication())
                        ?: 0L)
                )
            }.let { list ->
                val maxValue = list.maxOfOrNull { it.second } ?: 1f
                list.map { Pair(it.first, it.second / maxValue * 100f) }
            }

        val avt = all.map { it.second }.average()

        val listDeviation = all.map { Pair(it.first, abs(it.second - avt)) }

        // With no results the average is NaN, so y is NaN and the score below falls back to 32.
        val y = sqrt(all.sumOf { (it.second - avt).pow(2) } / all.size)

        // Each absolute deviation is log-compressed as ln(d + 1), scaled so the largest is 100 and
        // sorted ascending; the list is padded at the front with 5 up to 30 bars, so 12 results
        // get 18 leading fillers.
        val queue = listDeviation.map { ln((it.second + 1)) }.let {
            val max = it.maxOrNull() ?: 1.0
            listDeviation.sortedBy { it.second }.map { Pair(it.first, ln((it.second + 1)) * 100 / max) }
                .toMutableList().also { f ->
                    repeat(30 - f.size) { f.add(0, Pair(0L, 5.0)) }
                }
        }
        withContext(Dispatchers.Main) {
            // An empty month shows no bars rather than 30 fillers.
            stabilityListDeviations.value =
                if (listDeviation.isEmpty())
                    mutableListOf()
                else
                    queue.map { it.second.toFloat() }
        }

        withContext(Dispatchers.Main) { stabilityVal.value = if (y.isNaN()) 32 else 100 - y.roundToInt() }

        // Runs on the main thread because observeForever and setting LiveData values both require
        // it.
        withContext(Dispatchers.Main) { checkForPremium() }
    }

    /**
     * Counts results for the persisted selector. In exercise mode (type false) select.id is an
     * exercise id and counts are per emoji 0..4 for that exercise; in emoji mode (type true)
     * select.id is an emoji id and counts are per exercise, dropping exercises with none.
     */
    private suspend fun calcExercisesResultsSelector() {
        val cache = Cache(SelectParams::class.java, getApplication())
        // Without a saved selector the defaults of SelectParams apply.
        val select = cache.cache ?: SelectParams()


        withContext(Dispatchers.Main) {
            emptyBlockSelectParams.value = seriesMonth.isEmpty()
            onSelectEmoji.value = select.type
        }
        if (!select.type) {
            val list = 0..4
            val mapResult = list.map { indEmoji ->
                val countOne = seriesMonth.count { it.one?.emojiId == indEmoji && it.one?.id == select.id }
                val countTwo = seriesMonth.count { it.two?.emojiId == indEmoji && it.two?.id == select.id }
                Pair(indEmoji, countOne + countTwo)
            }

            // If the id matches no exercise, tripleExeCurrent keeps its previous value.
            MainSingle.listExercise.find { it.id == select.id }?.let {
                val countTwo = seriesMonth.count { plt -> plt.two?.id == select.id }
                val countOne = seriesMonth.count { plt -> plt.one?.id == select.id }
                val count = countTwo + countOne
                withContext(Dispatchers.Main) {
                    tripleExeCurrent.value = Triple(
                        it.icon,
                        it.name(getApplication()),
                        count
                    )
                }
            }
            withContext(Dispatchers.Main) {
                emojiCounts.value = mapResult
            }
        } else {
            val mapResult = MainSingle.listExercise.map { exe ->
                val countOne = seriesMonth.count { it.one?.id == exe.id && it.one?.emojiId == select.id }
                val countTwo = seriesMonth.count { it.two?.id == exe.id && it.two?.emojiId == select.id }
                Pair(exe, countOne + countTwo)
            }

            withContext(Dispatchers.Main) {
                // Only exercises that actually received this emoji are listed.
                exeCounts.value = mapResult.filter { it.second > 0 }
            }
            val countEmoji = seriesMonth.count { it.one?.emojiId == select.id } +
                    seriesMonth.count { it.two?.emojiId == select.id }
            withContext(Dispatchers.Main) {
                emojiIdAndCountCurrent.value = Pair(select.id, countEmoji)
            }

        }
    }

    /**
     * Finds the longest run of consecutive training days in the month and publishes its color,
     * length and date range. Among streaks of equal length the last after sorting wins, which is
     * the one with the largest 4 minus average emojiId, that is the lowest average emojiId.
     */
    private suspend fun calcBestSeries() {
        // Days are taken from two.datetime, while streak membership below is tested on seriesId;
        // both are rounded to day starts.
        val bestSeriesGroupe = seriesMonth
            .distinctBy { MyUtils.roundDateDays(it.two?.datetime ?: 0) }
            .map { rd -> MyUtils.roundDateDays(rd.two?.datetime ?: 0) }
            .sorted()
            .let { longestSeries ->
                var datesInStreaks = mutableListOf<Long>()
                val streaks = mutableListOf<Pair<Int, List<Long>>>()
                var currentStreak = 1

                // Consecutive days form one streak; each streak keeps its own list of dates
                longestSeries.dropLast(1).forEachIndexed { ind, it ->
                    val next = longestSeries[ind + 1]
                    datesInStreaks.add(it)
                    // Integer division of the millisecond gap by one day; exactly 1 means the next
                    // day follows. For days 1, 2, 3 the first step adds day 1, the second adds day
                    // 2 and, at the final pair, day 3, recording (3, [1, 2, 3]).
                    if ((next - it) / (24 * 60 * 60 * 1000) == 1L) {
                        currentStreak++
                        if (ind + 1 == longestSeries.size - 1) {
                            datesInStreaks.add(next)
                            streaks.add(Pair(currentStreak, datesInStreaks))
                        }
                    } else {
                        // A gap closes the current streak; its dates list is handed over and a
                        // fresh one is started.
                        streaks.add(Pair(currentStreak, datesInStreaks))
                        datesInStreaks = mutableListOf()
                        currentStreak = 1
                    }
                }

                // A single day never enters the loop, so it is recorded here as a one-day streak.
                if (longestSeries.isNotEmpty() && longestSeries.size < 2) {
                    datesInStreaks.add(longestSeries.first())
                    streaks.add(Pair(currentStreak, datesInStreaks))
                }

                streaks
            }

        val colorAndDaysBestSeries = bestSeriesGroupe.map { pair ->
            val serBest =
                seriesMonth.filter { sr -> MyUtils.roundDateDays(sr.seriesId) in pair.second }
            val avg =
                serBest.sumOf { it.emojiId() }.toFloat() / serBest.size
            // serBest keeps collection order, so its first and last series give the range ends
            // formatted below.
            Triple(pair.first, avg, listOf(serBest.first(), serBest.last()))
        }.sortedWith(compareBy({ it.first }, { 4F - it.second })).lastOrNull()


        colorAndDaysBestSeries?.let {
            withContext(Dispatchers.Main) {
                this@StatisticsViewModel.colorAndDaysBestSeries.value =
                    Pair(getColorEmoji((4 - it.second).roundToInt()), it.first)
                MyUtils.roundDateDays(it.third[0].seriesId).let { in1 ->
                    MyUtils.roundDateDays(it.third[1].seriesId).let { in2 ->

                        datesBestSeries.value =
                            if (in1 != in2)
                                // A streak over several days shows a start with a trailing
                                // separator plus a full end date; a one-day streak leaves the
                                // first part empty.
                                Pair(
                                    SimpleDateFormat(
                                        "dd MMM - ",
                                        Locale.getDefault()
                                    ).format(it.third[0].seriesId),
                                    SimpleDateFormat(
                                        "dd MMM yyyy",
                                        Locale.getDefault()
                                    ).format(it.third[1].seriesId)
                                )
                            else
                                Pair(
                                    "",
                                    SimpleDateFormat(
                                        "dd MMM yyyy",
                                        Locale.getDefault()
                                    ).format(it.third[1].seriesId)
                                )
                    }
                }
            }
        }

    }

    /**
     * Results of both slots are grouped by day, each day's value is 4 minus its average emojiId,
     * and only the 14 latest days that have results are kept before padding.
     */
    private suspend fun calcChartLine() {
        val values = seriesMonth.flatMap { listOfNotNull(it.two, it.one) }
            .let { flat ->
                flat.distinctBy {
                    MyUtils.roundDateDays(it.datetime)
                }.map {
                    MyUtils.roundDateDays(it.datetime)
                        .let { data ->
                            val values = flat.filter {
                                MyUtils.roundDateDays(it.datetime) == data
                            }
                            val res = values.sumOf { it.emojiId }.toFloat() / values.size
                            Pair(data, 4f - res)
                        }
                }.sortedBy { it.first }
            }
            .takeLast(14)
            .toMutableList()
            .also { lst ->
                (14 - lst.size).let { s ->
                    // Missing days are padded backwards from the first day present
                    val start = lst.firstOrNull()?.first ?: System.currentTimeMillis()
                    // Each filler is inserted at the front one day earlier than the one before, so
                    // with start on the 10th and two fillers the list begins 8th, 9th, 10th.
                    repeat(s) { ind ->
                        val cal = Calendar.getInstance()
                        cal.timeInMillis = start
                        cal.add(Calendar.DAY_OF_MONTH, -(ind + 1))
                        lst.add(
                            0,
                            Pair(MyUtils.roundDateDays(cal.timeInMillis), -1f)
                        )
                    }
                }
            }
            .map {
                // Points are keyed by day of month, so list order carries the sequence; real
                // values map linearly from 0 to 50 and 4 to 262, e.g. average emojiId 1 gives 3 *
                // 53 + 50 = 209.
                Calendar.getInstance().apply { timeInMillis = it.first }.get(Calendar.DAY_OF_MONTH)
                    .toLong()
                    .let { dey ->
                        Pair(
                            dey,
                            if (it.second < 0)
                                CHART_LINE_EMPTY
                            else
                                it.second * 53f + 50
                        )
                    }
            }
        withContext(Dispatchers.Main) {
            valuesChartLine.value = values
        }
    }

    /**
     * Averages emojiId() per weekday of the month into 4 minus the mean, colored by the rounded
     * value; a weekday without series uses 5, giving -1, which getColorEmoji maps to red.
     */
    private suspend fun calcChartBar() {
        val bar = seriesMonth.map { se ->
            // Index 0 is the locale's first day of the week, as in BarChartCard's day labels.
            val cal = Calendar.getInstance().apply { timeInMillis = se.seriesId }
            // In a Monday-first locale Monday gives (2 - 2 + 7) % 7 = 0 and Sunday (1 - 2 + 7) % 7
            // = 6.
            Pair((cal[Calendar.DAY_OF_WEEK] - cal.firstDayOfWeek + 7) % 7, se)
        }.let { data ->

            (0..6).map { dey ->
                data.filter { dey == it.first }.map { it.second }
                    .let { it ->
                        val result =
                            if (it.isNotEmpty()) it.sumOf { c ->
                                c.emojiId()
                            }
                                .toFloat() / it.size
                            else 5f
                        (4f - result).let { values -> Pair(values, getColorEmoji(values.roundToInt())) }

                    }
            }

        }
        withContext(Dispatchers.Main) {
            valuesChartBar.value = bar.toList()
        }
    }

    /**
     * observeForever is not bound to a lifecycle, so the observer stays until onDestroy removes
     * it; the check applies the placeholder at once while premium is still false.
     */
    private fun checkForPremium() {
        purchases.observeForever(purchasesListener)
        if (premium.value == false) CHART_LINE_EMPTY.let { stabilityVal.value = it.toInt() }
    }

    /**
     * Center count is two per series, emoji counts span both slots, and each share is count /
     * (series * 4) * 100; 10 series with 5 results of emoji 0 give 5 / 40 * 100 = 12.5.
     */
    private suspend fun calcChartData() {
        withContext(Dispatchers.Main) { countTrainCenterChart.value = seriesMonth.size * 2 }

        val chartEmoji = mutableMapOf<Int, Int>().apply {
            (0..4).forEach { emoji ->
                val it1 = seriesMonth.count { it.one?.emojiId == emoji }
                val it2 = seriesMonth.count { it.two?.emojiId == emoji }
                put(emoji, it1 + it2)
            }
        }
        withContext(Dispatchers.Main) { countTrainEmojiChart.value = chartEmoji }

        val percentOfEmoji = mutableMapOf<Int, Float>().apply {

            // Placeholder shares for an empty month, assigned to emojis in a new random order on
            // each run.
            val randomPercent = listOf(20f, 10f, 8f, 7f, 5f).shuffled()

            chartEmoji.forEach { (ind, value) ->
                val result: Float =
                    if (seriesMonth.isNotEmpty()) value.toFloat() / (seriesMonth.size * 4) * 100 else randomPercent[ind]

                put(ind, result)
            }
        }
        withContext(Dispatchers.Main) { countTrainPercentChart.value = percentOfEmoji }
    }

    private suspend fun currentMonth(
        collections: List<TwoSeries>,
    ) {

        // Months come from two.datetime; an entry with no second result is counted under the month
        // containing time 0.
        months = collections.distinctBy { roundMonth(it.two?.datetime ?: 0) }
            .map { roundMonth(it.two?.datetime ?: 0) }

        // When nothing was trained this month, the index stands after the last month, so left
        // steps back to the newest month with data. seriesMonth is then empty and the title falls
        // back to the current month.
        selectPosition =
            months.indexOfFirst { MyUtils.isMonth(it, System.currentTimeMillis()) }.let { if (it < 0) months.size else it }

        seriesMonth =
            collections.filter { roundMonth(it.two?.datetime ?: 0) == months.getOrNull(selectPosition) }


        val title = months.getOrNull(selectPosition)
            ?.let {
                SimpleDateFormat("LLLL yyyy", Locale.getDefault())
                    .format(Date(it))
                    .let { s -> MyUtils.capitaliseOnlyFirstLetter(s) }
            }
            ?: SimpleDateFormat("LLLL yyyy", Locale.getDefault())
                .format(Date(System.currentTimeMillis()))
                .let { MyUtils.capitaliseOnlyFirstLetter(it) }
        withContext(Dispatchers.Main) { titleDate.value = title }

        // With no months the arrows keep their disabled defaults.
        if (months.isEmpty()) return

        withContext(Dispatchers.Main) {
            enableLeft.value = selectPosition > 0
            enableRight.value = selectPosition < months.size - 1
        }
    }

    /**
     * Counts results per exercise across both slots of the selected month, keeping only exercises
     * with at least one.
     */
    private suspend fun countExercisesInMonth() {

        MainSingle.listExercise.map { exe ->
            val countTwo = seriesMonth.count { it.two?.let { it1 -> it1.id == exe.id } == true }
            val countOne = seriesMonth.count { it.one?.let { it1 -> it1.id == exe.id } == true }
            Pair(exe, countOne + countTwo)
        }.let {
            withContext(Dispatchers.Main) {
                allExercisesCompleted.value = it.filter { l -> l.second > 0 }
            }
        }
    }

    /**
     * Start of the month, midnight on day 1 in the default time zone, so every time within one
     * month maps to the same key.
     */
    private fun roundMonth(time: Long): Long {
        return Calendar.getInstance(Locale.getDefault()).apply {
            timeInMillis = time
            set(Calendar.MILLISECOND, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.DATE, 1)
        }.timeInMillis
    }

    /**
     * Works on the whole collection; the week and all-time streak helpers are not suspending, so
     * they post from the IO thread.
     */
    private suspend fun initLongestSeriesCard(
        ct: List<TwoSeries>,
    ) {
        val listDistinctDate = ct
            .distinctBy { MyUtils.roundDateDays(it.two?.datetime ?: 0) }
            .map { MyUtils.roundDateDays(it.two?.datetime ?: 0) }

        withContext(Dispatchers.Main) {
            seriesDays.value = listDistinctDate

        }

        calcLongestSeriesWeek(listDistinctDate)
        calcLongestSeriesAll(listDistinctDate)

    }

    /**
     * Longest run of consecutive days between midnight four days ago and now, a window of today
     * plus the four previous days; days today-3, today-2 and today give 2.
     */
    private fun calcLongestSeriesWeek(lst: List<Long>) {
        // Midnight four days ago
        val calendarWeek = Calendar.getInstance().apply {
            set(Calendar.MILLISECOND, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.HOUR_OF_DAY, 0)
            add(Calendar.DAY_OF_MONTH, -4)
        }

        val listWWe = lst.filter {
            // The upper bound leaves out days dated in the future.
            it >= calendarWeek.timeInMillis && it < System.currentTimeMillis()
        }.sorted()

        val streaks = mutableListOf<Int>()
        var currentStreak = 1

        listWWe.dropLast(1).forEachIndexed { ind, it ->
            val next = listWWe[ind + 1]
            if ((next - it) / (24 * 60 * 60 * 1000) == 1L) {
                currentStreak++
                if (ind + 1 == listWWe.size - 1) {
                    streaks.add(currentStreak)
                }
            } else {
                streaks.add(currentStreak)
                currentStreak = 1
            }
        }

        if (listWWe.isNotEmpty() && listWWe.size < 2) {
            streaks.add(currentStreak)
        }

        countDaysInLastWeek.postValue(streaks.maxOrNull() ?: 0)
    }

    /**
     * Same streak count as the week version over all distinct days; an empty list posts 0 and a
     * single day posts 1.
     */
    private fun calcLongestSeriesAll(lst: List<Long>) {

        val sortedDays = lst.sorted()

        val streaks = mutableListOf<Int>()
        var currentStreak = 1

        sortedDays.dropLast(1).forEachIndexed { ind, it ->
            val next = sortedDays[ind + 1]
            if ((next - it) / (24 * 60 * 60 * 1000) == 1L) {
                currentStreak++
                if (ind + 1 == sortedDays.size - 1) {
                    streaks.add(currentStreak)
                }
            } else {
                streaks.add(currentStreak)
                currentStreak = 1
            }
        }

        if (sortedDays.isNotEmpty() && sortedDays.size < 2) {
            streaks.add(currentStreak)
        }

        countDaysInAll.postValue(streaks.maxOrNull() ?: 0)
    }

    /**
     * Saves the new selector before recomputing, because calcExercisesResultsSelector reads it
     * back from the cache; everything runs on IO.
     */
    fun onSelectParams(id: Int, type: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val cache1 = Cache(SelectParams::class.java, getApplication())
            (cache1.cache ?: SelectParams()).also {

                it.id = id
                it.type = type

                cache1.sava(it)


                calcExercisesResultsSelector()
            }
        }
    }

    /**
     * Must be called on the main thread, as it sets LiveData values directly. Moves one month
     * back, refreshes title, arrows and seriesMonth, then relaunches only the month-dependent
     * calculations; streaks and achievements stay as they are.
     */
    fun btnLeft() {
        selectPosition =
            if (selectPosition > 0)
                // Stays at 0 at the first month.
                selectPosition - 1
            else
                selectPosition

        titleDate.value = months.getOrNull(selectPosition)
            ?.let {
                SimpleDateFormat("LLLL yyyy", Locale.getDefault())
                    .format(Date(it))
                    .let { s -> MyUtils.capitaliseOnlyFirstLetter(s) }
            }
            ?: SimpleDateFormat("LLLL yyyy", Locale.getDefault())
                .format(Date(System.currentTimeMillis()))
                .let { MyUtils.capitaliseOnlyFirstLetter(it) }
        if (months.isNotEmpty()) {
            enableLeft.value = selectPosition > 0
            enableRight.value = selectPosition < months.size - 1
        }

        // seriesMonth is replaced before the coroutine starts, so the calculations see the new
        // month.
        seriesMonth = ct.collections.filter { it ->
            roundMonth(it.two?.datetime ?: 0) == months.getOrNull(selectPosition)
        }

        viewModelScope.launch(Dispatchers.IO) {

            countExercisesInMonth()

            calcChartData()
            calcChartBar()
            calcChartLine()
            calcBestSeries()

            calcExercisesResultsSelector()

            calcStabilityOfAttention()
        }
    }

    /**
     * Mirrors btnLeft one month forward; at the last index, or at months.size when the current
     * month has no data, the position stays put.
     */
    fun btnRight() {
        selectPosition =
            if (selectPosition < months.size - 1)
                selectPosition + 1
            else
                selectPosition

        titleDate.value = months.getOrNull(selectPosition)
            ?.let {
                SimpleDateFormat("LLLL yyyy", Locale.getDefault())
                    .format(Date(it))
                    .let { s -> MyUtils.capitaliseOnlyFirstLetter(s) }
            }
            ?: SimpleDateFormat("LLLL yyyy", Locale.getDefault())
                .format(Date(System.currentTimeMillis()))
                .let { MyUtils.capitaliseOnlyFirstLetter(it) }
        if (months.isNotEmpty()) {
            enableLeft.value = selectPosition > 0
            enableRight.value = selectPosition < months.size - 1
        }

        seriesMonth = ct.collections.filter { it ->
            roundMonth(it.two?.datetime ?: 0) == months.getOrNull(selectPosition)
        }

        viewModelScope.launch(Dispatchers.IO) {

            countExercisesInMonth()

            calcChartData()
            calcChartBar()
            calcChartLine()
            calcBestSeries()

            calcExercisesResultsSelector()

            calcStabilityOfAttention()
        }
    }


    /**
     * Must be called by the screen owner; until then the observeForever registration keeps this
     * view model referenced from the billing LiveData.
     */
    fun onDestroy() {
        purchases.removeObserver(purchasesListener)
    }

    companion object {
        /**
         * Used both as the line chart height for empty days and as the stability value shown when
         * premium is off or the score cannot be computed.
         */
        const val CHART_LINE_EMPTY = 32f
    }
}
