/*
 * Drives the exercise from timer ticks and block taps; bind must run first, since it fetches the
 * ViewModel and observes its timer, level and sound values. Each tick either opens a round or,
 * once that round's delay has passed, starts the tone. A tap after the tone closes the round, and
 * a tap before it counts an error. At tick 0 the rounds go to the view once.
 */
package brain.reaction.puzzle.packEx9.presenters

import android.media.ToneGenerator
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import brain.reaction.puzzle.packEx9.contracts.Ex9Contract
import brain.reaction.puzzle.packEx9.models.Ex9ViewModel
import brain.reaction.puzzle.packFinish.models.Round

class Ex9Presenter(t: Ex9Contract.View) : Ex9Contract.Presenter(t) {
    /**
     * Keeps onSetFinish from being called again if tick 0 is observed more than once.
     */
    var exFinish = false

    lateinit var viewModel: Ex9ViewModel

    override fun bind(activity: AppCompatActivity) {
        viewModel = ViewModelProvider(activity)[Ex9ViewModel::class.java]
        viewModel.timer.observe(activity) {
            view?.onSetTimerTick(it)
            timerTickChanges(it)
        }
        viewModel.levelShown.observe(activity) {
            view?.showLevelPlay()
        }
        // turnSound starts false, so this observer first fires with false and only stops the tone;
        // LiveData also redelivers the current value after the activity is recreated.
        viewModel.turnSound.observe(activity) {
            playSound(it)
        }
    }

    private fun playSound(on: Boolean) {
        if (on) {
            // tone 36, played for up to 10 seconds
            viewModel.toneGenerator?.startTone(ToneGenerator.TONE_CDMA_INTERCEPT, 10000)
        } else {
            viewModel.toneGenerator?.stopTone()
        }
    }

    private fun timerTickChanges(it: Long) {
        val round = openRound()
        if (round != null) {
            // Example: a round created at tick 30 with delay 3 starts the tone on the first tick
            // below 27. turnOn stops later ticks from restarting the tone or resetting the start
            // time.
            if (round.createTime - round.delay > it && !round.turnOn) {
                viewModel.turnSound.value = true
                round.timeStartMillis = System.currentTimeMillis()
                round.turnOn = true
            }
        } else {
            // A new round is only checked from the next tick on, so its tone never starts on the
            // tick that created it.
            createRound(it)
        }

        if (it == 0L) {
            finished()
        }
    }

    private fun finished() {
        if (!exFinish) {
            view?.onSetFinish(
                viewModel.rounds,
                viewModel.countErrors
            )
            exFinish = true
        }
    }

    private fun openRound(): Round? {
        return viewModel.rounds.firstOrNull { !it.finish }
    }

    private fun createRound(tick: Long): Round {
        val round = Round(createTime = tick)
        viewModel.rounds.add(round)
        return round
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

    override fun onDestroy() {
    }

    override fun clickBlock() {
        // Taps with no open round, between a closed round and the next tick, are ignored.
        val round = openRound()
        if (round != null) {
            if (round.turnOn) {
                round.timeStopMillis = System.currentTimeMillis()
                round.finish = true
                view?.showAnimateGreen()
                viewModel.turnSound.value = false
            } else {
                view?.showAnimateRed()
                viewModel.countErrors++
            }
        }
    }
}
