/*
 * Plain ViewModel version of the countdown: a 30-second timer that reports the remaining seconds
 * through timer and has no subclass hooks. Reading timer builds the countdown, so it must come
 * before startTimer. Pause and resume rebuild the countdown from the stored remaining time.
 */
package brain.reaction.puzzle.base

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel(){

    lateinit var countDownTimer: CountDownTimer
    var millisInFuture = 30_000L
    private var onPause = false

    val timer: MutableLiveData<Long> by lazy {
        MutableLiveData<Long>().also {
            createTimer()
        }
    }

    private fun createTimer() {
        countDownTimer = object : CountDownTimer(millisInFuture, 1_000) {
            override fun onTick(millisUntilFinished: Long) {
                // For example, 42,700 ms left is shown as 42.
                timer.value = millisUntilFinished / 1000
                millisInFuture = millisUntilFinished
            }

            override fun onFinish() {
                // Resets to 30 seconds and rebuilds the countdown, so the next start runs the full
                // span again.
                millisInFuture = 30_000L
                createTimer()
                timer.value = 0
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
