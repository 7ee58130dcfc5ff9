package brain.reaction.puzzle.packFinish.presenters

import android.app.Activity
import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import brain.reaction.puzzle.packFinish.contracts.FinishGameContract
import brain.reaction.puzzle.packFinish.models.FinishViewModel
import brain.reaction.puzzle.packFinish.models.Round
import brain.reaction.puzzle.packMain.models.CollectionsTrains
import brain.reaction.puzzle.packMain.models.InterstitialAdMobCache
import brain.reaction.puzzle.packMain.models.MainSingle
import brain.reaction.puzzle.packMain.models.OpenExercises
import brain.reaction.puzzle.packMain.models.PlayTrain
import brain.reaction.puzzle.packMain.models.TwoSeries
import brain.reaction.puzzle.utils.Cache
import brain.reaction.puzzle.utils.MyAnalytics

import com.ironsource.mediationsdk.IronSource

import kotlin.math.max
import kotlin.random.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FinishGamePresenter(t: FinishGameContract.View) : FinishGameContract.Presenter(t) {

    private val openExercises: OpenExercises? by lazy {
        view?.context?.let { ctx -> OpenExercises(ctx.applicationContext) }
    }

    lateinit var viewModel: FinishViewModel

    // Stored callback to release after interstitial dismissed
    private lateinit var pendingInterstitialCallback: (() -> Unit)

    /**
     * Initializes the presenter for the finish screen.
     */
    override fun bind(appCompatActivity: AppCompatActivity, idEx: Int, rounds: Array<Round>, countErrors: Int) {

        viewModel = ViewModelProvider(appCompatActivity)[FinishViewModel::class.java]

        // Fetch exercise
        val exercise = MainSingle.getExerciseById(idEx)

        // getMinAvt is read off the main thread. All view-model and view updates then happen on
        // Main.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            // Fetch min avg time inside coroutine, off the main thread
            val minAvt = exercise.getMinAvt(appCompatActivity.applicationContext)

            withContext(Dispatchers.Main) {
                viewModel.countError = countErrors

                // Now we have minAvt — safe to init
                initPrev(rounds, exercise, minAvt)

                viewModel.exercise.value = exercise
                viewModel.rounds.value = rounds

                // Observers are attached after the values are set. LiveData delivers the current
                // value to each new observer, so the screen is filled at once. minAvt is captured
                // from this run.
                viewModel.exercise.observe(appCompatActivity) { t: MainSingle.Exercise ->
                    view?.onSetSubText(t.name(appCompatActivity))
                    view?.onSetSubTextAvrTime(minAvt)
                    view?.onSetSubTextMinError(t.minPercentErrors)
                }

                viewModel.rounds.observe(appCompatActivity) { arr: Array<Round> ->
                    showAverageTime(arr)
                    showMinErrors(arr)
                    showResult(arr, minAvt)
                }
            }
        }
    }

    override fun restartLevel(idEx: Int) {
        viewModel.checkerInstallReferrer.onAdvertisingSource { isSubOrganic ->
            if (!isSubOrganic && !randomDisplayOfAds()) {
                view?.onRestartLevel(idEx)
                return@onAdvertisingSource
            }

            viewModel.viewModelScope.launch(Dispatchers.IO) {
                // Once all exercises are open, no interstitial is shown. The check runs on IO, and
                // the result is used on Main.
                val checkOpenAll = view?.context?.let { ctx ->
                    OpenExercises(ctx.applicationContext).checkOpenAll()
                } ?: false

                withContext(Dispatchers.Main) {
                    // 1. Check AdMob first
                    if (!checkOpenAll && !InterstitialAdMobCache.isOld() && InterstitialAdMobCache.isNotNull()) {
                        val activity = view?.context as? Activity ?: return@withContext
                        pendingInterstitialCallback = {
                            view?.onRestartLevel(idEx)
                        }
                        InterstitialAdMobCache.showInterstitial(activity, pendingInterstitialCallback)

                        // 2. AdMob failed or not loaded — try IronSource
                    } else if (!checkOpenAll && IronSource.isInterstitialReady()) {
                        IronSource.showInterstitial()

                        // 3. Nothing ready — just proceed immediately
                    } else {
                        view?.onRestartLevel(idEx)
                    }
                }
            }
        }
    }

    override fun toMain() {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            val checkOpenAll = view?.context?.let { ctx ->
                OpenExercises(ctx.applicationContext).checkOpenAll()
            } ?: false

            withContext(Dispatchers.Main) {
                // 1. Check AdMob first
                if (!checkOpenAll && !InterstitialAdMobCache.isOldBack() && InterstitialAdMobCache.isNotNullBack()) {
                    val activity = view?.context as? Activity ?: return@withContext
                    pendingInterstitialCallback = {
                        view?.finishScreen()
                    }
                    InterstitialAdMobCache.showInterstitialBack(activity, pendingInterstitialCallback)

                    // 2. Nothing ready — just finish immediately
                } else {
                    view?.finishScreen()
                }
            }
        }
    }

    /**
     * Seeded with the current time on each call, and true with probability of about 0.64.
     */
    private fun randomDisplayOfAds() = Random(System.currentTimeMillis()).nextDouble() <= 0.64

    /**
     * Retrieves previous exercise data from the cache or creates new data if necessary.
     */
    private fun initPrev(arr: Array<Round>, exercise: MainSingle.Exercise, minAvt: Long) {

        // ViewModelProvider(activity) keeps the view model across activity recreation, so this
        // guard stops the same run from being saved twice.
        if (viewModel.onInit) return

        val ctx: Context = view?.context ?: return

        val cached = Cache(MainSingle.Data::class.java, ctx.applicationContext).cache
        // A missing or mistyped cache starts from empty data.
        viewModel.prevAll = cached ?: MainSingle.Data()
        // Find the previous stats of this exercise
        viewModel.prev = viewModel.prevAll.lst.firstOrNull { stats -> stats.id == exercise.id }

        if (viewModel.prev == null) save(arr, exercise, minAvt)
        else {
            // A losing run leaves the stored best stats untouched and only records the series.
            if (checkPrevWin(viewModel.prev!!, arr, exercise)) save(arr, exercise, minAvt)
            else saveNewSeries(arr, exercise, minAvt)
            // prev still points at the old stats object even after save removed it from the list,
            // so the change is measured against the previous result.
            viewModel.ofChange = percentageOfChange(viewModel.prev!!, arr)
        }
        viewModel.onInit = true
    }

    private fun percentageOfChange(prev: MainSingle.Stats, arr: Array<Round>): Long {
        val avrCurrent = calcAverageTime(arr.filter { it.finish })
        // Positive means the current average is faster than the stored one. With prev 500 and
        // current 400 this is 100 / 500 * 100 = 20. If both are 0 the division gives NaN, which
        // toLong turns into 0.
        return ((prev.time - avrCurrent).toDouble() / max(avrCurrent, prev.time) * 100.0).toLong()
    }

    /**
     * True when the run is faster and under the error threshold, or when it is not faster but the
     * stored result was itself over the threshold. Only then is the stored result replaced.
     */
    private fun checkPrevWin(prev: MainSingle.Stats, arr: Array<Round>, exercise: MainSingle.Exercise): Boolean =
        (prev.time > calcAverageTime(arr.filter { it.finish }) && calcPercentTo100(arr.filter { it.finish }) < exercise.minPercentErrors) ||
                (prev.time <= calcAverageTime(arr.filter { it.finish }) && prev.errors >= exercise.minPercentErrors)

    /**
     * Calculates and displays the result of the exercise based on user performance.
     * Checks if the user has improved, worsened, or kept their previous time
     * and updates the UI accordingly.
     */
    fun showResult(arr: Array<Round>, minAvt: Long) {
        val avr = calcAverageTime(arr.filter { it.finish })
        val pcr = calcPercentTo100(arr.filter { it.finish })

        val view = view ?: return
        val exercise = viewModel.exercise.value ?: return

        // Passing means an error percentage below the threshold and an average below minAvt. That
        // unlocks the exercise with the next id.
        if (exercise.minPercentErrors > pcr && minAvt > avr) {
            viewModel.exercise.value?.let { openExercises?.setOpn(it.id + 1, true) }
            view.onSetSmiley(true)
        } else
            view.onSetSmiley(false)

        // The error threshold is checked first, so a run with too many errors never reports
        // improvement or decline.
        if (exercise.minPercentErrors <= pcr) {
            view.onSetSubSmiley()
        } else if (viewModel.prev == null) {
            view.onSetFirstPerformance()

        } else if (viewModel.ofChange == 0L) {
            view.onSetNoChange()

        } else if (viewModel.ofChange > 0L) {
            view.onSetResultImproved(viewModel.ofChange)

        } else if (viewModel.ofChange < 0L) {
            view.onSetResultWorsened(-1 * viewModel.ofChange)
        }
    }

    /**
     * No finished rounds counts as 100 percent errors, so the exercise can never pass its error
     * threshold.
     */
    private fun calcPercentTo100(filter: List<Round>): Double =
        (if (filter.isNotEmpty()) calcPercent(filter) else 1.0) * 100

    private fun save(arr: Array<Round>, exercise: MainSingle.Exercise, minAvt: Long) {
        val filter = arr.filter { it.finish }

        // Remove existing result of the current exercise
        viewModel.prevAll.lst.firstOrNull { stats -> stats.id == exercise.id }?.let { lst -> viewModel.prevAll.lst.remove(lst) }

        val avtTime = calcAverageTime(filter)
        // Calculate the avt and determine completion percentage
        val percent = calcProgress(avtTime, minAvt)

        view?.let { MyAnalytics(it.context).trackExerciseDuration(avtTime, exercise.id) }

        // Create or update the current stats
        val currentStats = MainSingle.Stats(exercise.id, percent, avtTime, calcPercentTo100(filter))
        viewModel.prevAll.lst.add(currentStats)

        // Save updated data
        view?.let { Cache(MainSingle.Data::class.java, it.context.applicationContext).sava(viewModel.prevAll) }

        saveNewSeries(arr, currentStats, exercise)
    }

    private fun saveNewSeries(arr: Array<Round>, exercise: MainSingle.Exercise, minAvt: Long) {
        val avtTime = calcAverageTime(arr.filter { it.finish })
        val percent = calcProgress(avtTime, minAvt)
        val stats = MainSingle.Stats(exercise.id, percent, avtTime, calcPercentTo100(arr.filter { it.finish }))
        saveNewSeries(arr, stats, exercise)
    }

    private fun saveNewSeries(arr: Array<Round>, currentStats: MainSingle.Stats, exercise: MainSingle.Exercise) {
        val cache = view?.let { Cache(TwoSeries::class.java, it.context.applicationContext) }
        val two = cache?.cache ?: TwoSeries()

        // Two slots fill in turn. When the second is filled, the pair is archived. The next call
        // clears both and starts a new pair in the first slot.
        if (two.one == null) {
            two.one = PlayTrain(
                exercise.id,
                viewModel.countError,
                calcAverageTime(arr.filter { it.finish }),
                currentStats,
                System.currentTimeMillis()
            )
            two.two = null
        } else if (two.two == null) {
            two.two = PlayTrain(
                exercise.id,
                viewModel.countError,
                calcAverageTime(arr.filter { it.finish }),
                currentStats,
                System.currentTimeMillis()
            )
            // The pair is archived while both slots are full. The reset happens on the following
            // call, so the full pair is what gets cached here.
            saveNewTrain(two)
        } else {
            two.one = null
            two.two = null
            two.one = PlayTrain(
                exercise.id,
                viewModel.countError,
                calcAverageTime(arr.filter { it.finish }),
                currentStats,
                System.currentTimeMillis()
            )
        }
        cache?.sava(two)
    }

    private fun saveNewTrain(ts: TwoSeries) {
        val cache = view?.let { Cache(CollectionsTrains::class.java, it.context.applicationContext) }
        val collections = cache?.cache ?: CollectionsTrains()

        // Emojis must be computed before the new pair is appended, or the pair would be ranked
        // against itself.
        calcEmoji(collections.collections, ts)

        cache?.sava(collections.copy(collections = collections.collections + ts))

        println("================----------one" + ts.one?.emojiId + "================----------")
        println("================----------two" + ts.two?.emojiId + "================----------")
        println("================----------" + ts.emojiId() + "================----------")
    }

    private fun calcEmoji(collections: List<TwoSeries>, ts: TwoSeries) {
        if (collections.isEmpty()) return

        val allPlayTrains: List<PlayTrain?> = collections.flatMap { listOf(it.one, it.two) }

        val onesById: List<PlayTrain?> = allPlayTrains.filter { it?.id == ts.one?.id }
        calcEmojiTrain(onesById, ts.one)

        val twosById: List<PlayTrain?> = allPlayTrains.filter { it?.id == ts.two?.id }
        calcEmojiTrain(twosById, ts.two)
    }

    /**
     * Calculates the emoji for a given [PlayTrain] based on its time period.
     *
     * @param pts A list of [PlayTrain] objects representing a series of previous train.
     *            (maximum of last 7 trains will be considered)
     * @param pt The current [PlayTrain] for which the emoji is being calculated.
     *           The [PlayTrain.calcTimePeriod] method is expected to return the time of the train.
     *
     * The function places the current train within the range between the shortest and longest
     * time periods of the last 7 trains, assigning an emoji ID from 0 to 4.
     * - 0 (Rank 1): Time is in the bottom 20% of the range.
     * - 1 (Rank 2): Time is in the next 20% of the range (40th percentile).
     * - 2 (Rank 3): Time is in the next 20% of the range (60th percentile).
     * - 3 (Rank 4): Time is in the next 20% of the range (80th percentile).
     * - 4 (Rank 5): Time is in the top 20% of the range or above it.
     */
    private fun calcEmojiTrain(pts: List<PlayTrain?>, pt: PlayTrain?) {

        // Only the last seven matching trains count. The current train is never among them,
        // because calcEmoji runs before the new pair is added to the collection. If every counted
        // period is equal, the range is 0, so any period at or above min gets 4.
        val min: Long? = pts.takeLast(7).minByOrNull { it!!.calcTimePeriod() }?.calcTimePeriod()
        val max: Long? = pts.takeLast(7).maxByOrNull { it!!.calcTimePeriod() }?.calcTimePeriod()

        if (min != null && max != null && pt != null) {
            val range = max - min
            val interval = range / 5.0

            // Buckets are fifths of the range. With min 1000 and max 2000, interval is 200, so a
            // period of 1150 is below 1200 and gets 0, while 1900 gets 4.
            if (pt.calcTimePeriod() < interval.toLong() + min) {
                // Rank 1: Bottom 20%
                pt.emojiId = 0

            } else if (pt.calcTimePeriod() < (interval * 2).toLong() + min) {
                // Rank 2: 20th - 40th percentile
                pt.emojiId = 1

            } else if (pt.calcTimePeriod() < (interval * 3).toLong() + min) {
                // Rank 3: 40th - 60th percentile
                pt.emojiId = 2

            } else if (pt.calcTimePeriod() < (interval * 4).toLong() + min) {
                // Rank 4: 60th - 80th percentile
                pt.emojiId = 3

            } else {
                // Rank 5: 80th percentile and above (New High)
                pt.emojiId = 4
            }
        }
    }

    /**
     * Calculates the progress as a percentage based on the exercise's average time.
     * The progress is calculated by comparing the average time to twice the minimum average time.
     *
     * @param averageTime The average time spent on the exercise, in milliseconds.
     * @return The progress percentage; 100 at zero time and lower as the time grows.
     */
    private fun calcProgress(averageTime: Long, minAvt: Long): Int {
        val max: Float = if (view?.context != null) (minAvt * 2).toFloat() else 1f
        // With minAvt 1000 and average 500 this is 100 * (1 - 500/2000) = 75. It drops to 0 at
        // twice minAvt and goes negative beyond that.
        return (100f * (1f - averageTime.toFloat() / max)).toInt()
    }

    /**
     * Shows the percentage of errors made during the exercise.
     */
    fun showMinErrors(arr: Array<Round>) {
        val filter = arr.filter { it.finish }
        if (filter.isNotEmpty()) view?.onSetPercentErrors(calcPercent(filter))
        else view?.onSetPercentErrors(1.0)
    }

    /**
     * Error share of all attempts. With 8 finished rounds and 2 errors this is 1 - 8/10 = 0.2.
     */
    private fun calcPercent(filter: List<Round>): Double =
        1.0 - (filter.size.toDouble() / (filter.size + viewModel.countError))

    /**
     * Shows the average time taken by the user to complete the exercise.
     */
    fun showAverageTime(arr: Array<Round>) {
        val filter = arr.filter { it.finish }
        val avrTime = calcAverageTime(filter)
        view?.onSetAverageTime(avrTime)
    }

    private fun calcAverageTime(filter: List<Round>): Long {
        val size = filter.size
        if (size > 0) {
            var sum: Long = 0
            for (round in filter) sum += round.timeStopMillis - round.timeStartMillis
            return sum / size
        }
        // -1 marks "no finished rounds". Callers compare and divide with it as a real time, so an
        // empty list yields slightly over 100 progress in calcProgress.
        return -1
    }
}
