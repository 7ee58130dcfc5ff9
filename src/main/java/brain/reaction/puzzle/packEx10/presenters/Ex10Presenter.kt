/*
 * Runs the vibration-reaction exercise. Each timer tick opens a round, and vibration is switched
 * on once that round's delay has passed. A tap after that closes the round. The vibration flag
 * goes through the view model's live data, so the observer registered in bind does the actual
 * vibrating or cancelling. Only one round is unfinished at a time, because a new one is created
 * only when none is open.
 */
package brain.reaction.puzzle.packEx10.presenters

import android.os.Build
import android.os.VibrationEffect
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import brain.reaction.puzzle.packEx10.contracts.Ex10Contract
import brain.reaction.puzzle.packEx10.models.Ex10ViewModel
import brain.reaction.puzzle.packFinish.models.Round

class Ex10Presenter(t: Ex10Contract.View) : Ex10Contract.Presenter(t) {
    var exFinish = false
    lateinit var viewModel: Ex10ViewModel

    override fun bind(activity: AppCompatActivity) {
        viewModel = ViewModelProvider(activity)[Ex10ViewModel::class.java]

        viewModel.timer.observe(activity) {
            getView()?.onSetTimerTick(it)
            timerTickChanges(it)
        }

        viewModel.levelShown.observe(activity) {
            getView()?.showLevelPlay()
        }

        viewModel.turnVibration.observe(activity) {
            playVibration(it)
        }

        viewModel.initVibrator(activity)
    }

    @Suppress("DEPRECATION")
    private fun playVibration(it: Boolean) {
        // A true value starts a single 5000 ms pulse, and false stops whatever is still running.
        if (it) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                viewModel.vibrator?.vibrate(
                    VibrationEffect.createOneShot(
                        5000,
                        VibrationEffect.DEFAULT_AMPLITUDE
                    )
                )
            } else {
                viewModel.vibrator?.vibrate(5000)
            }
        } else {
            viewModel.vibrator?.cancel()
        }
    }

    // Starts the vibration once the round's delay has elapsed, or opens a new round if none is pending
    private fun timerTickChanges(it: Long) {
        openRound()?.let { round ->
            if (round.createTime - round.delay > it) {
                // turnOn keeps later ticks from restarting the pulse and resetting the start time.
                if (!round.turnOn) {
                    viewModel.turnVibration.value = true

                    round.timeStartMillis = System.currentTimeMillis()
                    round.turnOn = true
                }
            }
        } ?: run {
            createRound(it)
        }

        if (it == 0L) {
            finished()
        }
    }

    private fun finished() {
        // The flag keeps the results from reaching the view more than once.
        if (!exFinish) {
            getView()?.onSetFinish(viewModel.rounds, viewModel.countErrors)
            exFinish = true
        }
    }

    private fun openRound(): Round? {
        return viewModel.rounds.find { !it.finish }
    }

    private fun createRound(time: Long): Round {
        return Round(createTime = time).also {
            viewModel.rounds.add(it)
        }
    }

    override fun startTimer() {
        viewModel.startTimer()
    }

    override fun onStop() {
        viewModel.pauseTimer()
    }

    override fun onStart() {
        viewModel.resumeTimer()
    }

    override fun clickBlock() {
        // Taps with no open round are ignored. A tap before the vibration starts counts an error
        // and leaves the round open.
        openRound()?.let {
            if (!it.turnOn) {
                getView()?.showAnimateRed()
                viewModel.countErrors++
                return
            }

            // Finishing the round makes the next tick create a new one.
            it.timeStopMillis = System.currentTimeMillis()
            it.finish = true

            getView()?.showAnimateGreen()
            viewModel.turnVibration.value = false
        }
    }

    override fun onDestroy() {
        viewModel.vibrator?.cancel()
    }
}
