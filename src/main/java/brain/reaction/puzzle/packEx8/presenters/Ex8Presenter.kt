/*
 * Runs a reaction exercise off the view model's countdown timer. Each tick goes through
 * timerTickChanges, which opens rounds, shuffles differing figures while waiting and then shows a
 * matching pair. blockClick scores presses against the open round. bind must run first, because it
 * sets viewModel and the observers.
 */
package brain.reaction.puzzle.packEx8.presenters

import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import brain.reaction.puzzle.packEx8.contracts.Ex8Contract
import brain.reaction.puzzle.packEx8.models.Ex8ViewModel
import brain.reaction.puzzle.packFinish.models.Round

class Ex8Presenter(t: Ex8Contract.View) : Ex8Contract.Presenter(t) {

    var exFinish: Boolean = false
    lateinit var viewModel: Ex8ViewModel
    override fun bind(activity: AppCompatActivity) {
        viewModel = ViewModelProvider(activity).get(Ex8ViewModel::class.java)
        viewModel.timer.observe(activity) {
            view?.onSetTimerTick(it)
            timerTickChanges(it)
        }

        viewModel.levelShown.observe(activity) {
            view?.showLevelPlay()
        }

        // -1 means both slots show the same figure; otherwise the figures differ
        viewModel.figureInx.observe(activity) { inx ->
            if (inx != -1) {
                // Figure 1 takes a neighbouring index, so the pair always differs: inx 3 gives
                // drawables 2 and 3, and inx 0 gives 1 and 0.
                view?.onSetFigure1(viewModel.figures[if (inx < 3) inx + 1 else inx - 1])
                view?.onSetFigure2(viewModel.figures[inx])
            } else {
                val randomInx = (0..3).random()
                view?.onSetFigure1(viewModel.figures[randomInx])
                view?.onSetFigure2(viewModel.figures[randomInx])
            }
        }
    }

    private fun openRound(): Round? {
        return viewModel.rounds.firstOrNull { !it.finish }
    }

    private fun createRound(time: Long): Round {
        val round = Round(
            7,
            time
        )
        viewModel.rounds.add(round)
        return round
    }

    private fun timerTickChanges(time: Long) {
        val round = openRound()
        if (round != null) {
            // once the round's delay has passed, show matching figures and start measuring
            if ((round.createTime - round.delay) > time && !round.turnOn) {
                round.timeStartMillis = System.currentTimeMillis()
                round.turnOn = true
                viewModel.figureInx.value = -1
            }
            // While waiting, even ticks reshuffle to a new differing pair, and the turnOn check
            // keeps the -1 set above from being overwritten.
            if (!round.turnOn && time.toInt() % 2 == 0) {
                viewModel.figureInx.value = (0..3).random()
            }
        } else {
            // Reached on the first tick and after each successful click; the new round is examined
            // from the next tick on.
            createRound(time)
        }
        if (time == 0L) {
            finished()
        }
    }


    private fun finished() {
        // Reports only once, even if tick 0 arrives again, as LiveData redelivers it to a
        // re-attached observer.
        if (!exFinish) {
            view?.onSetFinish(viewModel.rounds, viewModel.countErrors)
            exFinish = true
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

    override fun blockClick() {
        // A press with no open round does nothing, and a press before the figures match counts as
        // an error and leaves the round open.
        openRound()?.let { round ->
            if (!round.turnOn) {
                view?.showAnimateRed()
                viewModel.countErrors++
            } else {
                round.timeStopMillis = System.currentTimeMillis()
                round.finish = true
                view?.showAnimateGreen()
                // After 124 ms the figures switch to a differing pair; the next round starts on
                // the following tick.
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        viewModel.figureInx.value = (0..3).random()
                    }, 124
                )
            }
        }
    }
}
