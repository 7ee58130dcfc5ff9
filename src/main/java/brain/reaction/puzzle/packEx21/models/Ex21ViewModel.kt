/*
 * Drives a 30-second image-overlay puzzle: startGame starts the timer, opens a Round and deals
 * three random 16-cell boolean images together with three candidates, which are the cell-wise OR
 * of the images and two shuffles of it. selectResultImage checks a picked candidate against that
 * overlay. A match closes the round, flashes the dot green and deals again, while a miss counts an
 * error, flashes red, raises the shake flag and vibrates. The view observes lazily created
 * LiveData, and timerFinish sets onFinish.
 */
package brain.reaction.puzzle.packEx21.models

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

class Ex21ViewModel(
    application: Application
) : BaseAndroidViewModel(
    application = application
) {

    var countErrors: Int = 0
    private val vibrator: Vibrator
    private var currentRound: Round? = null
    /**
     * Unshuffled overlay of the shown images; it is empty before startGame, so any pick fails
     * until then.
     */
    private var originResult: List<Boolean> = listOf()
    override var millisInFuture: Long = 1000 * 30

    override fun timerTick(tick: Long) = Unit

    override fun timerFinish() {
        onFinish.value = true
    }

    val rounds = mutableListOf<Round>()
    val dotColor by lazy {
        MutableLiveData(Color.Transparent)
    }
    val images1 by lazy {
        MutableLiveData<List<Boolean>>()
    }
    val images2 by lazy {
        MutableLiveData<List<Boolean>>()
    }
    val images3 by lazy {
        MutableLiveData<List<Boolean>>()
    }
    val imagesResult by lazy {
        MutableLiveData<List<List<Boolean>>>()
    }
    val errorEffect by lazy {
        MutableLiveData(Color.White)
    }
    val errorShake by lazy {
        MutableLiveData(false)
    }
    val onFinish by lazy {
        MutableLiveData(false)
    }

    init {
        vibrator = with(application) {
            // VibratorManager exists from API 31; older releases use the VIBRATOR_SERVICE lookup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                (getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
            else
                getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
    }

    fun startGame() {
        startTimer()
        currentRound = createRound()
        generateThreeImage()
    }

    private fun generateThreeImage() {
        val one = generateImage()
        val two = generateImage()
        val three = generateImage()
        images1.value = one
        images2.value = two
        images3.value = three
        // The correct answer overlays the three images: a cell is set if any of them sets it
        val result = one.mapIndexed { index, b ->
            b || two[index] || three[index]
        }
        val resultShuffleOne = result.shuffled()
        val resultShuffleTwo = result.shuffled()
        // The true overlay lands at a random place among the three candidates.
        imagesResult.value = listOf(result, resultShuffleOne, resultShuffleTwo).shuffled()
        originResult = result
    }

    private fun generateImage(): List<Boolean> = mutableListOf<Boolean>().apply {
        for (i in 0..15)
            // A bound of 4 or 5 is drawn per cell, so cells 0 to 4 are always set, cell 5 half the
            // time and the rest never, giving 5 or 6 of 16 before shuffling.
            add(i <= (4..5).random())
    }.shuffled()

    private fun createRound(): Round {
        val currentTimeMillis = System.currentTimeMillis()
        // Stop equals start until a correct pick stamps it, so an unsolved round has zero length.
        val round = Round(
            timeStartMillis = currentTimeMillis,
            timeStopMillis = currentTimeMillis
        )
        rounds.add(round)
        return round
    }

    private fun compareImages(origin: List<Boolean>, selected: List<Boolean>): Boolean {
        if (origin.isEmpty() || selected.isEmpty() || origin.size != selected.size) return false
        origin.forEachIndexed { index, b ->
            if (b != selected[index]) return false
        }
        return true
    }

    /**
     * Returns whether lst matches; a wrong pick keeps the same images so the player can retry.
     */
    fun selectResultImage(lst: List<Boolean>): Boolean =
        if (compareImages(originResult, lst)) {
            currentRound?.finish = true
            currentRound?.timeStopMillis = System.currentTimeMillis()
            dotColor.value = Color(getApplication<Application>().getColor(R.color.green))
            // The next round starts now, timing the following answer from this one.
            currentRound = createRound()
            generateThreeImage()
            true
        } else {
            countErrors++
            dotColor.value = Color(getApplication<Application>().getColor(R.color.red))
            errorEffect.value = errorRedLight
            errorShake.value = true
            vibrateErrorEffect()
            false
        }

    @Suppress("DEPRECATION")
    private fun vibrateErrorEffect() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            // createOneShot needs API 26; older devices get the deprecated 10 ms overload.
            vibrator.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE))
        else
            vibrator.vibrate(10)
    }
}
