/*
 * Runs a reaction exercise from a countdown timer in the activity-scoped Ex1ViewModel. Each tick
 * either opens a Round, lights the open round once its delay has passed, or, at zero, reports all
 * rounds. Taps go to blockClick, which closes a lit round so the next tick starts another. bind
 * must run first because it sets viewModel.
 */
package brain.reaction.puzzle.packEx1.presenters

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import brain.reaction.puzzle.packEx1.contracts.Ex1Contract
import brain.reaction.puzzle.packEx1.models.Ex1ViewModel
import brain.reaction.puzzle.packFinish.models.Round

class Ex1Presenter(t: Ex1Contract.View) : Ex1Contract.Presenter(t) {

    /**
     * Makes onSetFinish fire once per presenter; unlike the rounds, it is not kept in the
     * ViewModel.
     */
    private var exFinish: Boolean = false
    private lateinit var viewModel: Ex1ViewModel

    override fun bind(appCompatActivity: AppCompatActivity, idEx: Int) {
        viewModel = ViewModelProvider(appCompatActivity).get(Ex1ViewModel::class.java)
        viewModel.idEx = idEx
        viewModel.timer.observe(appCompatActivity,
            Observer {
                view?.onSetTimerTick(it)
                timerTickChanges(it!!)
            }
        )
        viewModel.levelShown.observe(appCompatActivity,
            Observer {
                view?.showLevelPlay()
            }
        )
        // The rounds survive recreation, so a round that was already lit is shown again.
        observeOnColor()
    }

    private fun observeOnColor() {
        val round = openRound()
        round?.let {
            if (it.turnOn) {
                view?.turnOnColor(it.createTime)
            }
        }
    }

    private fun openRound(): Round? {
        return viewModel.rounds.firstOrNull { round: Round -> !round.finish }
    }

    private fun createRound(tick: Long): Round {
        val r = Round(createTime = tick)
        viewModel.rounds.add(r)
        return r
    }

    private fun timerTickChanges(it: Long) {
        val roundOpen = openRound()
        roundOpen?.let { _ ->
            // The timer counts down: light up once the round's delay has passed
            if (roundOpen.createTime - roundOpen.delay > it) {
                if (!roundOpen.turnOn) {
                    view?.turnOnColor(it)
                    roundOpen.timeStartMillis = System.currentTimeMillis()
                    roundOpen.turnOn = true
                    viewModel.longParamColor = it
                }
            }
        } ?: createRound(it)

        // This check runs after the round step, so a round can still be created on the final tick.
        if (it == 0L) {
            finished()
        }

    }

    private fun finished() {
        if (!exFinish) {
            view?.onSetFinish(
                viewModel.rounds,
                viewModel.idEx,
                viewModel.countErrors
            )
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

        val roundOpen = openRound()
        roundOpen?.let {
            // A tap before the colour shows counts as an error, and the round stays open.
            if (!roundOpen.turnOn) {
                view?.showAnimateRed()
                viewModel.countErrors++
            } else {
                roundOpen.apply {
                    timeStopMillis = System.currentTimeMillis()
                    finish = true
                }
                view?.showAnimateGreen()
                view?.emptyColor()
            }
        }
    }

}
