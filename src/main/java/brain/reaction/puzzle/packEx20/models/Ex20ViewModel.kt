/*
 * Runs a timed game in which the player judges whether two 6x6 grids of filled cells match.
 * startGame starts the base timer, opens the first Round and fills both grids. Each answer
 * compares the grids cell by cell. A correct answer closes the current Round with its stop time,
 * opens the next one and regenerates the grids. A wrong answer counts an error and pushes red
 * colours, a shake flag and a short vibration into LiveData, and onFinish flips when the timer
 * ends.
 */
package brain.reaction.puzzle.packEx20.models

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.MutableLiveData
import brain.reaction.puzzle.R
import brain.reaction.puzzle.base.BaseAndroidViewModel
import brain.reaction.puzzle.packEx18.ui.theme.errorRedLight
import brain.reaction.puzzle.packFinish.models.Round
import kotlin.random.Random

class Ex20ViewModel(application: Application) : BaseAndroidViewModel(application) {

    /**
     * Incremented on each wrong answer and never reset in this class, so it totals the whole
     * session.
     */
    var countErrors = 0
    /**
     * Null until startGame; after that it is always the newest entry of rounds.
     */
    private var currentRound: Round? = null
    /**
     * Length of one game read by the base timer: 30000 ms, i.e. 30 s.
     */
    override var millisInFuture = 30000L
    /**
     * Every Round in creation order; the last one is never closed by this class when time runs
     * out.
     */
    val rounds = mutableListOf<Round>()

    val imagesLeft by lazy { MutableLiveData<List<Boolean>>() }
    val imagesRight by lazy { MutableLiveData<List<Boolean>>() }
    val angleRight by lazy { MutableLiveData(0f) }
    val dotColor by lazy { MutableLiveData(Color.Transparent) }
    val errorEffectRight by lazy { MutableLiveData(Color.White) }
    val errorEffectLeft by lazy { MutableLiveData(Color.White) }
    val errorShakeLeft by lazy { MutableLiveData(false) }
    val errorShakeRight by lazy { MutableLiveData(false) }
    val showAngle by lazy { MutableLiveData(false) }
    val onFinish by lazy { MutableLiveData(false) }


    /**
     * Resolved once at construction: API 31+ goes through VibratorManager, older devices use the
     * deprecated service directly.
     */
    private val vibrator: Vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val vibratorManager =
            application.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
        vibratorManager.defaultVibrator
    } else {
        @Suppress("DEPRECATION")
        // Для старых устройств
        application.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }


    override fun timerTick(tick: Long) {
    }

    override fun timerFinish() {
        onFinish.value = true
    }

    /**
     * Start and stop get the same instant; the stop time is overwritten only when the round is
     * answered correctly.
     */
    private fun createRound(): Round {
        val currentTimeMillis = System.currentTimeMillis()
        val round = Round(timeStartMillis = currentTimeMillis, timeStopMillis = currentTimeMillis)
        rounds.add(round)
        return round
    }

    /**
     * A Round must exist before the grids appear, so that a correct answer has a round to close.
     */
    fun startGame() {
        startTimer()
        currentRound = createRound()
        generateTwoImage()
    }

    /**
     * Correct when both grids hold equal cells; the right grid's rotation is not compared, so a
     * rotated copy counts as the same.
     */
    fun imagesAreSame() {
        if (compareImages(imagesLeft.value, imagesRight.value)) {
            currentRound?.finish = true
            currentRound?.timeStopMillis = System.currentTimeMillis()
            dotColor.value = Color(getApplication<Application>().getColor(R.color.green))
            currentRound = createRound()
            generateTwoImage()
            // Hides the angle hint that a wrong "different" answer turned on.
            showAngle.value = false
        } else {
            countErrors++
            dotColor.value = Color(getApplication<Application>().getColor(R.color.red))
            errorEffectLeft.value = errorRedLight
            errorShakeLeft.value = true
            vibrateErrorEffect()
        }
    }

    /**
     * Mirror of imagesAreSame: equal grids mean a missed match, so the error is flagged on the
     * right side and the rotation is revealed.
     */
    fun imagesAreDifferent() {
        if (compareImages(imagesLeft.value, imagesRight.value)) {
            countErrors++
            dotColor.value = Color(getApplication<Application>().getColor(R.color.red))
            errorEffectRight.value = errorRedLight
            errorShakeRight.value = true
            showAngle.value = true
            vibrateErrorEffect()
        } else {
            currentRound?.finish = true
            currentRound?.timeStopMillis = System.currentTimeMillis()
            dotColor.value = Color(getApplication<Application>().getColor(R.color.green))
            currentRound = createRound()
            generateTwoImage()
        }
    }

    // 36 cells, the first 17 filled, in random order
    private fun generateImage(): List<Boolean> {
        return List(36) { it <= 16 }.shuffled()
    }

    private fun generateTwoImage() {
        // On one random bit the right grid reuses the left list, differing only by a quarter-turn
        // multiple; otherwise both grids are shuffled independently.
        if (Random(System.currentTimeMillis()).nextBoolean()) {
            val randomList = generateImage()
            val rotationAngles = listOf(0f, -90f, -180f, -270f)
            val randomAngle = rotationAngles.random()

            angleRight.value = randomAngle
            imagesLeft.value = randomList
            imagesRight.value = randomList
        } else {
            // Reset so that an earlier rotation does not carry over to unrelated grids.
            angleRight.value = 0f
            imagesLeft.value = generateImage()
            imagesRight.value = generateImage()
        }
    }

    private fun compareImages(l1: List<Boolean>?, l2: List<Boolean>?): Boolean {
        // Null or empty lists, e.g. before startGame, count as unequal, so "same" is then scored
        // as an error.
        if (l1.isNullOrEmpty() || l2.isNullOrEmpty() || l1.size != l2.size) return false
        for (i in l1.indices) {
            if (l2[i] != l1[i]) return false
        }
        return true
    }


    private fun vibrateErrorEffect() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 10 ms pulse at default amplitude; one-shot effects need API 26, so older versions
            // use the deprecated millisecond overload.
            vibrator.vibrate(VibrationEffect.createOneShot(10L, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(10)
        }
    }
}
