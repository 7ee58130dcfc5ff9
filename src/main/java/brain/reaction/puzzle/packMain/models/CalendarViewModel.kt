/*
 * Loads the cached training series, groups them by calendar month and publishes the selected
 * month's title, arrow states, emoji counts and percentages, per-day calendar bars, achievement
 * names and premium status through LiveData. The init coroutine reads the cache on the IO
 * dispatcher, picks the current month, computes both charts, registers the purchase observer on
 * the main thread, resolves the achievement names and finally sets loadedUi. The arrow handlers
 * move selectPosition through the month list and recompute everything for the new month. The emoji
 * and exercise selectors store their choice in filterLeft and filterRight, and both chart
 * calculations read those choices back. The owner must call onDestroy to detach the purchase
 * observer.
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CalendarViewModel(application: Application) : AndroidViewModel(application) {

    val loadedUi: MutableLiveData<Boolean> by lazy { MutableLiveData(false) }
    val loadedUi1: MutableLiveData<Boolean> by lazy { MutableLiveData(false) }
    val loadedUi2: MutableLiveData<Boolean> by lazy { MutableLiveData(false) }
    val loadedUi3: MutableLiveData<Boolean> by lazy { MutableLiveData(false) }
    val loadedUi4: MutableLiveData<Boolean> by lazy { MutableLiveData(false) }
    /**
     * Start of the selected month in millis, or the current time when no month with data is
     * selected; it stays null after init when the current month has no series.
     */
    val currentDate: MutableLiveData<Long> by lazy { MutableLiveData() }
    val titleDate: MutableLiveData<String> by lazy { MutableLiveData() }
    val enableRight: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>().apply { value = false } }
    val enableLeft: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>().apply { value = false } }
    /**
     * Selected exercise with its train count; a null exercise means the chart calculations apply
     * no exercise filter.
     */
    val filterRight: MutableLiveData<Pair<MainSingle.Exercise?, Int>> by lazy { MutableLiveData() }
    /**
     * Selected emoji id with its train count; an id of -1, or no value at all, means no emoji
     * filter.
     */
    val filterLeft: MutableLiveData<Pair<Int, Int>> by lazy { MutableLiveData() }
    val listNameAchievement: MutableLiveData<List<String>> by lazy { MutableLiveData() }
    val countTrainCenterChart: MutableLiveData<Int> by lazy { MutableLiveData() }
    val countTrainEmojiChart: MutableLiveData<Map<Int, Int>> by lazy { MutableLiveData() }
    val countTrainPercentChart: MutableLiveData<Map<Int, Float>> by lazy { MutableLiveData() }
    /**
     * One entry per day with trains: the day of the month, then a percentage and a color for each
     * emoji id from 0 to 4.
     */
    val calendarDays: MutableLiveData<List<Pair<Int, List<Pair<Float, Color>>>>> by lazy { MutableLiveData() }

    /**
     * Assigned only inside the init coroutine, so btnLeft and btnRight read ct.collections only
     * after that coroutine has run.
     */
    private lateinit var ct: CollectionsTrains
    private val purchases: MutableLiveData<List<Purchase>>
    val premium: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>().apply { value = false } }

    /**
     * Series whose second train falls in the selected month; every count and chart is built from
     * this list.
     */
    private var seriesMonth: List<TwoSeries> = listOf()
    /**
     * Index into months; it can equal months.size when the current month has no series.
     */
    private var selectPosition = -1
    /**
     * Distinct month starts, in the order their first series appears in ct.collections.
     */
    private var months: List<Long> = listOf()
    private val achievementUtils = AchievementUtils()


    /**
     * currentMonth has to run before the chart calculations because they read seriesMonth, and
     * before calcNameAchievements because that reads currentDate; observeForever must be called on
     * the main thread.
     */
    init {
        val billingClientLifecycle = (application as ReflexApp).billingClientLifecycle
        purchases = billingClientLifecycle.purchases
        viewModelScope.launch(Dispatchers.IO) {
            val cache = Cache(CollectionsTrains::class.java, getApplication())
            // A missing cache gives an empty CollectionsTrains, which leaves months empty and both
            // arrows disabled.
            ct = cache.cache ?: CollectionsTrains()
            currentMonth(ct.collections)
            calcChartData()
            calcCalendarChart()
            withContext(Dispatchers.Main) {
                checkForPremium()
            }
            calcNameAchievements()
            delay(128)
            withContext(Dispatchers.Main) {
                loadedUi.value = true
            }
        }
    }

    /**
     * Asks achievementUtils for the achievements of the selected month, or of the current time if
     * none is selected, then turns each name resource into a string.
     */
    private suspend fun calcNameAchievements() {
        val context = getApplication<Application>()

        val listThisMonth = achievementUtils.getListThisMonth(
            context, currentDate.value ?: System.currentTimeMillis()
        )

        val list = listThisMonth.map {
            context.getString(it.name)
        }

        withContext(Dispatchers.Main) {
            listNameAchievement.value = list
        }
    }

    /**
     * Sets premium to true when any purchase's first product id is one of the three ids listed;
     * otherwise, including a null list, it sets false.
     */
    private val purchasesObserver = Observer<List<Purchase>> { purchases ->
        purchases?.firstOrNull { it.products.first() == "open_all" || it.products.first() == "sub_m" || it.products.first() == "sub_y_nofree" }
            ?.let {
                premium.value = true
                return@Observer
            }
        premium.value = false
    }

    internal fun checkForPremium() {
        // A forever observer outlives any lifecycle and stays attached until onDestroy removes it.
        purchases.observeForever(purchasesObserver)
    }

    /**
     * Example: second-train dates in March, March and May, with today in May, give months [1 Mar,
     * 1 May], selectPosition 1, enableLeft true and enableRight false.
     */
    private suspend fun currentMonth(collections: List<TwoSeries>) {
        val set = mutableSetOf<Long>()
        // Set.add returns false for a month already seen, so only the first series of each month
        // survives the filter.
        val distinctTrains = collections.filter {
            // A series without a second train counts as time 0, which rounds to the month of the
            // epoch in the local time zone.
            val roundMonth = roundMonth(it.two?.datetime ?: 0)
            set.add(roundMonth)
        }

        months = distinctTrains.map {
            roundMonth(it.two?.datetime ?: 0)
        }
        // When the current month has no series, this stands after the last month, so left steps
        // back to the newest month with data. seriesMonth then ends up empty, currentDate stays
        // unset, the title shows the current month, and enableRight is false.
        selectPosition = months.indexOfFirst { roundMonth ->
            MyUtils.isMonth(roundMonth, System.currentTimeMillis())
        }.let { if (it < 0) months.size else it }

        // When selectPosition equals months.size, getOrNull returns null, which no month start
        // equals, so seriesMonth is empty.
        seriesMonth = collections.filter {
            val roundMonth = roundMonth(it.two?.datetime ?: 0)
            roundMonth == months.getOrNull(selectPosition)
        }
        withContext(Dispatchers.Main) {
            val first = months.getOrNull(selectPosition)
            first?.let {
                currentDate.value = it
                titleDate.value = MyUtils.capitaliseOnlyFirstLetter(
                    SimpleDateFormat(
                        "LLLL yyyy", Locale.getDefault()
                    ).format(Date(it))
                )
                return@withContext
            }

            titleDate.value = MyUtils.capitaliseOnlyFirstLetter(
                SimpleDateFormat(
                    "LLLL yyyy", Locale.getDefault()
                ).format(Date(System.currentTimeMillis()))
            )
            return@withContext
        }

        // With no months the arrows keep their initial false values.
        if (months.isEmpty()) return

        withContext(Dispatchers.Main) {
            enableLeft.value = selectPosition > 0
            enableRight.value = selectPosition < months.size - 1
        }
    }

    /**
     * Truncates a timestamp to midnight on the first day of its month in the default time zone,
     * e.g. 17 May 14:32 becomes 1 May 00:00:00.000.
     */
    private fun roundMonth(time: Long) = with(Calendar.getInstance(Locale.getDefault())) {
        timeInMillis = time
        set(Calendar.MILLISECOND, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.DAY_OF_MONTH, 1)
        timeInMillis
    }

    fun btnLeft() {

        // At position 0 the index stays put.
        if (selectPosition > 0) {
            selectPosition -= 1
        }
        // This is null only when months is empty; stepping back from months.size always lands on a
        // real month.
        val element = months.getOrNull(selectPosition)
        val msg = element?.let {
            currentDate.value = it
            MyUtils.capitaliseOnlyFirstLetter(
                SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(
                    Date(it)
                )
            )
        } ?: let {
            currentDate.value = System.currentTimeMillis()
            MyUtils.capitaliseOnlyFirstLetter(
                SimpleDateFormat(
                    "LLLL yyyy", Locale.getDefault()
                ).format(Date(System.currentTimeMillis()))
            )
        }
        titleDate.value = msg
        // Without months both arrows keep their previous values.
        if (months.isNotEmpty()) {
            enableLeft.value = selectPosition > 0
            enableRight.value = selectPosition < months.size - 1
        }

        // Both arrow handlers rebuild seriesMonth before the recalculation, because the chart code
        // reads it and does not filter by month itself.
        val seriesTrains = ct.collections
        seriesMonth = seriesTrains.filter {
            val dateHint = roundMonth(it.two?.datetime ?: 0L)
            dateHint == months.getOrNull(selectPosition)
        }

        // The filters are read from LiveData values inside the coroutine, so the current emoji and
        // exercise choices carry over to the new month.
        viewModelScope.launch(Dispatchers.IO) {
            calcChartData()
            calcCalendarChart()
            calcNameAchievements()
        }
    }

    fun btnRight() {

        // At the last month, or after it when the current month has no series, this stays put.
        if (selectPosition < months.size - 1) {
            selectPosition += 1
        }
        // This is null when selectPosition still equals months.size, and then currentDate and the
        // title use the current time.
        val element = months.getOrNull(selectPosition)
        val msg = element?.let {
            currentDate.value = it
            MyUtils.capitaliseOnlyFirstLetter(
                SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(
                    Date(it)
                )
            )
        } ?: let {
            currentDate.value = System.currentTimeMillis()
            MyUtils.capitaliseOnlyFirstLetter(
                SimpleDateFormat(
                    "LLLL yyyy", Locale.getDefault()
                ).format(Date(System.currentTimeMillis()))
            )
        }
        titleDate.value = msg

        if (months.isNotEmpty()) {
            enableLeft.value = selectPosition > 0
            enableRight.value = selectPosition < months.size - 1
        }

        val seriesTrains = ct.collections
        seriesMonth = seriesTrains.filter {
            val dateHint = roundMonth(it.two?.datetime ?: 0L)
            dateHint == months.getOrNull(selectPosition)
        }

        viewModelScope.launch(Dispatchers.IO) {
            calcChartData()
            calcCalendarChart()
            calcNameAchievements()
        }
    }

    /**
     * Every series contributes both of its trains, and null trains are kept, so the total for id
     * -1 is twice the number of series.
     */
    fun setOnSelectEmoji(id: Int) {
        val seriesMoonTrains = seriesMonth.flatMap { listOf(it.one, it.two) }

        val size = if (id == -1) seriesMoonTrains.size
        else {
            seriesMoonTrains.count { it?.emojiId == id }
        }
        // Posted before the charts are recalculated, so calcChartData and calcCalendarChart see
        // the new emoji id; achievement names are not recomputed.
        filterLeft.value = Pair(id, size)

        viewModelScope.launch(Dispatchers.IO) {
            calcChartData()
            calcCalendarChart()
        }
    }

    fun setOnSelectExe(id: Int) {

        // An id with no match, such as -1, leaves exercise null, and the calculations then skip
        // the exercise filter.
        val exercise = MainSingle.listExercise.firstOrNull { it.id == id }

        val seriesMoonTrains = seriesMonth.flatMap { listOf(it.one, it.two) }

        val size = if (id == -1) seriesMoonTrains.size
        else {
            seriesMoonTrains.count { it?.id == exercise?.id }
        }
        filterRight.value = Pair(exercise, size)

        viewModelScope.launch(Dispatchers.IO) {
            calcChartData()
            calcCalendarChart()
        }
    }

    /**
     * Filters the month's trains by exercise and then by emoji, publishes their total, then a
     * count and a percentage for each emoji id from 0 to 4.
     */
    private suspend fun calcChartData() {
        val hashMap = mutableMapOf<Int, Int>()

        val exercise = this@CalendarViewModel.filterRight.value?.first
        val idExercise = exercise?.id

        val seriesMoonTrains = seriesMonth.flatMap { listOf(it.one, it.two) }

        val trainsFilterExe = if (idExercise == null) seriesMoonTrains
        else {
            seriesMoonTrains.filter {
                it?.id == idExercise
            }
        }

        val idEmoji = this@CalendarViewModel.filterLeft.value?.first
        val trainsFilterEmoji = if (idEmoji == null || idEmoji == -1) trainsFilterExe
        else {
            trainsFilterExe.filter {
                it?.emojiId == idEmoji
            }
        }

        withContext(Dispatchers.Main) {
            countTrainCenterChart.value = trainsFilterEmoji.size
        }

        (0..4).forEach { index ->
            val countEmoji = trainsFilterEmoji.count { it?.emojiId == index }
            // Every key from 0 to 4 is written, even with a zero count, so both maps always hold
            // five entries.
            hashMap[index] = countEmoji
        }
        withContext(Dispatchers.Main) {
            countTrainEmojiChart.value = hashMap
        }
        val temp = mutableMapOf<Int, Float>()
        val radom = listOf<Float>(20f, 10f, 8f, 7f, 5f).shuffled()
        hashMap.forEach { map ->
            if (trainsFilterEmoji.isNotEmpty()) {
                // The divisor is twice the filtered count, so the five shares add up to at most
                // 50; for example 4 trains, 2 of them with emoji 0, give 2 / 8 * 100 = 25.
                temp[map.key] = map.value.toFloat() / (trainsFilterEmoji.size * 2) * 100f
            } else {
                // With no trains, each emoji gets a different value from a shuffled list of 20,
                // 10, 8, 7 and 5, so this can change between calls.
                temp[map.key] = radom[map.key]
            }

        }
        withContext(Dispatchers.Main) {
            countTrainPercentChart.value = temp
        }
    }

    /**
     * Applies the same exercise and emoji filters as calcChartData, then builds one bar group per
     * day that has matching trains.
     */
    private suspend fun calcCalendarChart() {
        val dataCalendar = mutableListOf<Pair<Int, List<Pair<Float, Color>>>>()
        val exercise = this@CalendarViewModel.filterRight.value?.first
        val idExercise = exercise?.id

        val seriesMoonTrains = seriesMonth.flatMap { listOf(it.one, it.two) }

        val trainFilterExercisesTrains = if (idExercise == null) {
            seriesMoonTrains
        } else {
            seriesMoonTrains.filter { it?.id == idExercise }
        }

        val idEmoji = this@CalendarViewModel.filterLeft.value?.first
        val trainsFilterEmoji = if (idEmoji == null || idEmoji == -1) {
            trainFilterExercisesTrains
        } else {
            trainFilterExercisesTrains.filter { it?.emojiId == idEmoji }
        }
        // One train per day is kept, so days lists each day once, in the order it first appears.
        val distinctTrains =
            trainsFilterEmoji.distinctBy { MyUtils.roundDateDays(it?.datetime ?: 0) }
        val days = distinctTrains.map { MyUtils.roundDateDays(it?.datetime ?: 0) }

        days.forEach { dayFirst ->
            val hashMap = mutableMapOf<Int, Int>()
            val trainsFilterDay = trainsFilterEmoji.filter {
                MyUtils.roundDateDays(it?.datetime ?: 0) == dayFirst
            }

            (0..4).forEach { index ->
                val trainsDay = trainsFilterDay.count { it?.emojiId == index }
                hashMap[index] = trainsDay
            }
            val percent = mutableListOf<Pair<Float, Color>>()
            hashMap.forEach { map ->
                if (trainsFilterDay.isEmpty()) return@forEach
                // Example: a day with 3 trains, one with emoji 0 and two with emoji 4, gives 1 / 6
                // * 100 ≈ 16.7 and 2 / 6 * 100 ≈ 33.3, and 0 for the rest.
                val float = map.value.toFloat() / (trainsFilterDay.size * 2) * 100f
                percent.add(
                    Pair(
                        float, getColorEmoji(map.key)
                    )
                )
            }
            if (percent.isNotEmpty()) {
                dataCalendar.add(
                    Pair(
                        Calendar.getInstance().apply { timeInMillis = dayFirst }[Calendar.DAY_OF_MONTH],
                        percent
                    )
                )
            }
        }
        withContext(Dispatchers.Main) {
            calendarDays.value = dataCalendar
        }
    }

    private fun getColorEmoji(id: Int): Color {
        val hashMap = mapOf(
            0 to emojiGreen,
            1 to emojiLightGreen,
            2 to emojiBlue,
            3 to emojiOrange,
            4 to emojiRed,
        )
        // Ids 0 to 4 map to the theme colors, and any other id falls back to red.
        return hashMap.getOrElse(id) { emojiRed }
    }

    fun onDestroy() {
        // Without this call the forever observer keeps a reference to this view model from the
        // purchases LiveData.
        purchases.removeObserver(purchasesObserver)
    }
}
