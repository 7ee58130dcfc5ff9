/*
 * Loads a cached pair of series in the background and works out display values for each of its two
 * exercises: the minimum time, a success icon, and a progress colour and fraction. These are
 * published as LiveData on the main thread. The init block reads the cache on the IO dispatcher
 * and packs ten values into a list in a fixed order. It then unpacks them with an iterator in the
 * same order. If either series is missing, only screenFinished is set to true. getIconResId and
 * getProgressParams hold the success rules shared by both exercises.
 */
package brain.reaction.puzzle.packMain.models

import android.app.Application
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packMain.ui.theme.green
import brain.reaction.puzzle.packMain.ui.theme.progressColorIndicatorRed
import brain.reaction.puzzle.utils.Cache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

class NoteDetailsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Set to true only when the cache lacks either series, and in that case no other field is set.
     */
    val screenFinished: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val stat1: MutableLiveData<MainSingle.Stats> by lazy { MutableLiveData() }
    val stat2: MutableLiveData<MainSingle.Stats> by lazy { MutableLiveData() }
    val exercise1: MutableLiveData<MainSingle.Exercise> by lazy { MutableLiveData() }
    val exercise2: MutableLiveData<MainSingle.Exercise> by lazy { MutableLiveData() }
    /**
     * Holds the value getMinAvt returns for the first exercise, which is the time bound used in
     * getIconResId.
     */
    val ex1MinAvt: MutableLiveData<Long> by lazy { MutableLiveData() }
    val ex2MinAvt: MutableLiveData<Long> by lazy { MutableLiveData() }

    val iconResId1: MutableLiveData<Int> by lazy { MutableLiveData() }
    val progressParams1: MutableLiveData<Pair<Color, Float>> by lazy { MutableLiveData() }

    val iconResId2: MutableLiveData<Int> by lazy { MutableLiveData() }
    val progressParams2: MutableLiveData<Pair<Color, Float>> by lazy { MutableLiveData() }

    init {
        viewModelScope.launch(Dispatchers.IO) {
            val twoSeries: TwoSeries? =
                Cache(TwoSeries::class.java, application, "cached_details").getCache()
            val s1 = twoSeries?.one
            val s2 = twoSeries?.two
            // Values are computed off the main thread and published in this order below
            val new =
                if (s1 != null && s2 != null) {
                    val min1 = MainSingle.getExerciseById(s1.id).getMinAvt(application)
                    val min2 = MainSingle.getExerciseById(s2.id).getMinAvt(application)
                    val iconResId1 = getIconResId(MainSingle.getExerciseById(s1.id), s1.stats)
                    val progressParams1 =
                        getProgressParams(s1.stats, MainSingle.getExerciseById(s1.id))

                    val iconResId2 = getIconResId(MainSingle.getExerciseById(s2.id), s2.stats)
                    val progressParams2 =
                        getProgressParams(s2.stats, MainSingle.getExerciseById(s2.id))

                    // The order of this list must match the next() calls on the main thread,
                    // because reordering or inserting an entry shifts every cast and fails with
                    // ClassCastException.
                    listOf(
                        twoSeries?.one?.stats,
                        twoSeries?.two?.stats,
                        MainSingle.getExerciseById(s1.id),
                        MainSingle.getExerciseById(s2.id),
                        min1, min2,
                        iconResId1, progressParams1,
                        iconResId2, progressParams2
                    )

                } else {
                    null
                }
            withContext(Dispatchers.Main) {
                if (new == null) {
                    screenFinished.value = true

                } else {
                    val newLiveData = new.iterator()
                    // The list always holds exactly ten entries, so the ten next() calls never run
                    // past its end.
                    stat1.value = newLiveData.next() as MainSingle.Stats?
                    stat2.value = newLiveData.next() as MainSingle.Stats?
                    exercise1.value = newLiveData.next() as MainSingle.Exercise?
                    exercise2.value = newLiveData.next() as MainSingle.Exercise?
                    ex1MinAvt.value = newLiveData.next() as Long
                    ex2MinAvt.value = newLiveData.next() as Long
                    iconResId1.value = newLiveData.next() as Int
                    progressParams1.value = newLiveData.next() as Pair<Color, Float>
                    iconResId2.value = newLiveData.next() as Int
                    progressParams2.value = newLiveData.next() as Pair<Color, Float>
                }
            }
        }
    }

    fun getIconResId(ex1: MainSingle.Exercise?, st1: MainSingle.Stats?): Int {
        // Success needs errors strictly below minPercentErrors and time strictly below getMinAvt.
        // For example, a bound of 10 with 5.0 errors and a bound of 800 with 650 time gives the
        // excited icon, while a time of 800 gives the sad one. Null stats count as zero errors and
        // zero time.
        val isSucceed = ((ex1?.minPercentErrors ?: 0L) > (st1?.errors
            ?: 0.0) && ((ex1?.getMinAvt(getApplication<Application>()) ?: 0L) > (st1?.time ?: 0L)))
        return if (isSucceed) R.drawable.ic_excited else R.drawable.ic_sad
    }

    fun getProgressParams(stat: MainSingle.Stats?, exercise: MainSingle.Exercise?): Pair<Color, Float> {
        // Missing stats fall back to 50, and zero or negative values are raised to 1, so the
        // returned fraction is at least 0.01.
        var progress = (stat?.process ?: 50)
        if (progress <= 0) progress = 1
        // Without stats the error value defaults to one hour in milliseconds, so it never succeeds
        val isSucceed = abs(stat?.errors ?: 60.0 * 60.0 * 1000.0) <
                ((exercise?.minPercentErrors ?: 0L)).toDouble()
        // Green needs progress strictly above 50, so 50 stays red even on success. The fraction is
        // progress/100f, so 75 gives 0.75.
        return if (isSucceed && progress > 50) Pair(green, progress / 100f)
        else Pair(progressColorIndicatorRed, progress / 100f)
    }

}
