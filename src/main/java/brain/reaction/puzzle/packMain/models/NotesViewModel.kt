/*
 * Builds the notes screen from cached training series and publishes it through LiveData. Calling
 * onResume loads on the IO dispatcher: initTopBlock picks a suggested exercise, then initListTrain
 * groups series into day blocks with month headers and missed-day gaps. Values are set on the main
 * dispatcher, trainData before toolbarDate and monthPosition, which are read from it. Premium
 * status follows the app's billing purchases through an observer registered in init; onDestroy
 * must be called to remove it, because observeForever has no lifecycle owner.
 */
package brain.reaction.puzzle.packMain.models

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import brain.reaction.puzzle.ReflexApp
import brain.reaction.puzzle.utils.Cache
import brain.reaction.puzzle.utils.MyUtils
import com.android.billingclient.api.Purchase
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotesViewModel(application: Application) : AndroidViewModel(application) {

    val loadedUi: MutableLiveData<Boolean> by lazy {
        MutableLiveData(false)
    }

    val topExercises: MutableLiveData<MainSingle.Exercise> by lazy {
        MutableLiveData()
    }
    val trainData: MutableLiveData<List<NotesViewBlock>> by lazy {
        MutableLiveData()
    }
    val toolbarDate: MutableLiveData<String> by lazy {
        MutableLiveData()
    }
    val monthPosition: MutableLiveData<MutableList<Int>> by lazy {
        MutableLiveData<MutableList<Int>>().apply {
            value = mutableListOf()
        }
    }

    val premium: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>().apply {
            value = false
        }
    }

    /**
     * The cast requires the application to be ReflexApp; the purchases LiveData comes from its
     * billing lifecycle object.
     */
    private val purchases: MutableLiveData<List<Purchase>> =
        (application as ReflexApp).billingClientLifecycle.purchases
    /**
     * Premium is true when any purchase's first product id is one of the three ids below; a null
     * list gives false.
     */
    private val purchasesObserver = Observer<List<Purchase>?> { nowPurchases ->
        val prem = nowPurchases?.firstOrNull { purch ->
            val first = purch.products.first()
            first == "open_all" || first == "sub_m" || first == "sub_y_nofree"
        }
        premium.value = prem != null
    }

    init {
        checkForPremium()
    }

    fun onResume() {
        viewModelScope.launch(Dispatchers.IO) {
            initTopBlock()
            initListTrain()
            // loadedUi flips only after both loaders finish and a further 128 ms pass; postValue
            // is used because this runs off the main thread.
            delay(128)
            loadedUi.postValue(true)
        }
    }

    private fun checkForPremium() {
        purchases.observeForever(purchasesObserver)
    }

    private suspend fun initListTrain() {
        val trainsCache = Cache(CollectionsTrains::class.java, getApplication())
        val textCache = Cache(NotesTextCollection::class.java, getApplication())
        val collNote = textCache.cache ?: NotesTextCollection()
        val trains = trainsCache.cache ?: CollectionsTrains()
        val listMonth = mutableListOf<NotesViewBlock>()
        var collDay = mutableListOf<TwoSeries>()

        // With exactly one series the pair loop below never runs, so this branch builds the single
        // Note block; with none, the list stays empty.
        if (trains.collections.size == 1) {
            val series = trains.collections[0]
            series.noteTitle = collNote.map[series.seriesId]?.title
            series.noteDescription = collNote.map[series.seriesId]?.description
            collDay.add(series)
            listMonth.add(NotesViewBlock(day = collDay, type = TypeBlock.Note))
        }

        // Walks adjacent pairs (i - 1, i), comparing each series with the one before it.
        for (i in 1 until trains.collections.size) {
            val series = trains.collections[i - 1]
            val series2 = trains.collections[i]

            // The first pair seeds collDay and the first Note block with series 0.
            if (i == 1) {
                series.noteTitle = collNote.map[series.seriesId]?.title
                series.noteDescription = collNote.map[series.seriesId]?.description
                collDay.add(series)
                listMonth.add(NotesViewBlock(day = collDay, type = TypeBlock.Note))
            }

            // A series without a second part is dated 0 here.
            val series1DateTime = series.two?.datetime ?: 0
            val nowDateTime = series2.two?.datetime ?: 0

            // Same calendar day: series2 joins collDay, the list handed to the latest Note block,
            // and no new block is made.
            if (isDayToday(series1DateTime, nowDateTime)) {
                series2.noteTitle = collNote.map[series2.seriesId]?.title
                series2.noteDescription = collNote.map[series2.seriesId]?.description
                collDay.add(series2)
            } else {
                // The header carries the earlier series' date, so once the list is reversed it
                // sits above that older month's days.
                if (!MyUtils.isMonth(series.two?.datetime ?: 0, series2.two?.datetime ?: 0)) {
                    listMonth.add(NotesViewBlock(dateMonth = series.two?.datetime ?: 0, type = TypeBlock.TextMonth))
                }

                // Both dates are rounded to whole days first; series on day 3 and day 6 give 3
                // days, minus 1, so 2 missed days.
                val daysWithoutNotes = TimeUnit.DAYS.convert(
                    MyUtils.roundDateDays(series2.two?.datetime ?: 0) - MyUtils.roundDateDays(series.two?.datetime ?: 0), TimeUnit.MILLISECONDS) - 1

                // Consecutive days give 0, so no gap block appears.
                if (daysWithoutNotes > 0) {
                    listMonth.add(NotesViewBlock(missedDays = daysWithoutNotes, type = TypeBlock.MissedDays))
                }

                collDay = mutableListOf()
                series2.noteTitle = collNote.map[series2.seriesId]?.title
                series2.noteDescription = collNote.map[series2.seriesId]?.description
                collDay.add(series2)
                listMonth.add(NotesViewBlock(day = collDay, type = TypeBlock.Note))
            }
        }

        // Reversed so the newest day comes first.
        val list = listMonth.toList().reversed()

        withContext(Dispatchers.Main) {
            trainData.value = list
        }

        // The toolbar shows the newest block's date via getDateYear; with no data it falls back to
        // the current month and year in the default locale.
        val sDate = trainData.value?.firstOrNull()?.day?.first()?.two?.datetime?.let { trainData.value?.firstOrNull()?.getDateYear(it) }?.let { MyUtils.capitaliseOnlyFirstLetter(it) }
            ?: MyUtils.capitaliseOnlyFirstLetter(SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(Date(System.currentTimeMillis())))

        withContext(Dispatchers.Main) {
            toolbarDate.value = sDate

            // Each load sets the list anew: index 0 plus the index of every month header in the
            // reversed list. It stays empty when the newest block has no dated series.
            monthPosition.value = mutableListOf()
            trainData.value?.firstOrNull()?.day?.firstOrNull()?.two?.datetime?.let {
                monthPosition.value?.add(0)

                trainData.value?.forEachIndexed { index, item ->
                    if (item.type == TypeBlock.TextMonth)
                        monthPosition.value?.add(index)
                }
            }
        }
    }

    /**
     * Compares year, month and day in the default time zone, so 23:59 and 00:01 of the next day
     * count as different days.
     */
    private fun isDayToday(day: Long, today: Long): Boolean {
        val oneCalendar = Calendar.getInstance().apply { timeInMillis = day }
        val twoCalendar = Calendar.getInstance().apply { timeInMillis = today }
        return oneCalendar[Calendar.YEAR] == twoCalendar[Calendar.YEAR] &&
                oneCalendar[Calendar.MONTH] == twoCalendar[Calendar.MONTH] &&
                oneCalendar[Calendar.DAY_OF_MONTH] == twoCalendar[Calendar.DAY_OF_MONTH]
    }

    /**
     * Reads the last cached series; when only its first part exists, a random unlocked exercise
     * other than the one just played is suggested, otherwise the suggestion is cleared.
     */
    private suspend fun initTopBlock() {
        val cacheTop = Cache(TwoSeries::class.java, getApplication())
        val lastSerie = cacheTop.cache ?: TwoSeries()
        // last series has no second part yet => suggest a random open exercise
        if (lastSerie.one != null && lastSerie.two == null) {
            val sharedPref = OpenExercises(getApplication())
            // open exercises other than the last one played
            val availableExercise = mutableListOf<MainSingle.Exercise>()

            MainSingle.listExercise.forEach {
                if (!(lastSerie.one != null && it.id == lastSerie.one?.id)) {
                    // Keeps only ids for which OpenExercises.check returns true; if none remain,
                    // topExercises keeps its previous value.
                    if (sharedPref.check(it.id))
                        availableExercise.add(it)
                }
            }
            val list = availableExercise.shuffled()
            if (list.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    topExercises.value = list.first()
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                topExercises.value = null
            }
        }
    }

    /**
     * Must be called by the owning screen, since the observer otherwise stays attached to the
     * billing LiveData.
     */
    fun onDestroy() {
        purchases.removeObserver(purchasesObserver)
    }
}
