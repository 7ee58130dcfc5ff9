/*
 * Runs a one-second countdown, publishes the remaining whole seconds through timer, and forwards
 * each tick and the finish to subclass hooks. The countdown is built the first time timer is read,
 * so timer must be touched before startTimer. Pausing cancels it but keeps the remaining time, and
 * resuming rebuilds it from that time.
 */
package brain.reaction.puzzle.base

import android.app.Application
import android.os.CountDownTimer
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

abstract class BaseAndroidViewModel(application: Application) : AndroidViewModel(application) {

    open var millisInFuture = 60_000L
    private var onPause = false
    private lateinit var countDownTimer: CountDownTimer

    val timer: MutableLiveData<Long> by lazy {
        MutableLiveData<Long>().also {
            createTimer()

        }
    }

    private fun createTimer() {
        countDownTimer = object : CountDownTimer(millisInFuture, 1_000) {
            override fun onTick(millisUntilFinished: Long) {
                timer.value = millisUntilFinished / 1000
                // Saves the remaining time so that resumeTimer can continue from where it stopped.
                millisInFuture = millisUntilFinished
                timerTick(timer.value!!)
            }

            override fun onFinish() {
                // Resets to a full minute and builds a fresh countdown, so the next startTimer
                // begins again.
                millisInFuture = 60_000L
                createTimer()
                timer.value = 0
                timerFinish()
            }
        }
    }

    val levelShown: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }


    fun startTimer() {
        countDownTimer.start()
        levelShown.value = true

    }

    abstract fun timerTick(tick: Long)

    abstract fun timerFinish()

    fun pauseTimer(){
        onPause = true
        countDownTimer.cancel()
    }

    fun resumeTimer(){
        if(onPause){
            onPause = false
            createTimer()
            countDownTimer.start()
        }
    }



}
