/*
 * Drives the color-matching exercise on top of Ex13ViewModel. bind connects the view-model's
 * LiveData to view callbacks. Every timer tick makes sure an unfinished round exists. A tap
 * finishes that round when the tapped color equals the target. A correct tap draws a new target
 * and reshuffles the list, and the observers push both to the view. bind must run first, because
 * viewModel is lateinit.
 */
package brain.reaction.puzzle.packEx13.presenters

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import brain.reaction.puzzle.packEx13.contracts.Ex13Contract
import brain.reaction.puzzle.packEx13.models.Ex13ViewModel
import brain.reaction.puzzle.packFinish.models.Round

class Ex13Presenter(t: Ex13Contract.View) : Ex13Contract.Presenter(t) {
    lateinit var viewModel: Ex13ViewModel
    var exFinish: Boolean = false

    override fun bind(activity: AppCompatActivity) {
        viewModel = ViewModelProvider(activity).get(Ex13ViewModel::class.java)

        viewModel.timer.observe(activity) {
            view?.onSetTimerTick(it)
            timerTickChanges(it)
        }
        viewModel.levelShown.observe(activity) {
            view?.showLevelPlay()
        }
        viewModel.current.observe(activity) {
            view?.onSetCurrent(it)
        }
        viewModel.list.observe(activity) {
            view?.onSetColorBlocks(it)
        }
    }

    override fun clickBlock(i: Int) {
        val round = currentRound() ?: return
        // Enum values are compared by identity. i must be a valid index into list.
        if (viewModel.current.value == viewModel.list.value?.get(i)) {
            round.timeStopMillis = System.currentTimeMillis()
            round.finish = true
            nextPlay()
            view?.showAnimateGreen()
        } else {
            view?.showAnimateRed()
            viewModel.countErrors++
        }
    }

    private fun nextPlay() {
        // The target is drawn before the reshuffle. All nine colors stay in the list, so the
        // target is still present afterwards.
        viewModel.current.value = viewModel.list.value?.get((0..8).random())
        viewModel.list.value = viewModel.list.value?.shuffled()
    }

    private fun currentRound(): Round? {
        // Rounds are only appended, and a new one is created only when none is open. So the first
        // unfinished round is the single open one.
        viewModel.rounds.firstOrNull { !it.finish }?.let {
            return it
        }
        return null
    }

    private fun createRound(tick: Long): Round {
        val round = Round(
            createTime = tick,
            timeStartMillis = System.currentTimeMillis()
        )
        viewModel.rounds.add(round)
        return round
    }

    private fun timerTickChanges(it: Long) {
        // After a correct tap closes a round, the next tick opens its successor and stores that
        // tick value as createTime.
        currentRound() ?: createRound(it)

        // At tick 0 a fresh round may already have been created above, so the report can end with
        // an unfinished round.
        if (it == 0L) {
            finished()
        }
    }

    private fun finished() {
        // The flag makes onSetFinish fire only once, even if a zero tick arrives again.
        if (exFinish)
            return
        view?.onSetFinish(
            rounds = viewModel.rounds,
            countErrors = viewModel.countErrors
        )
        exFinish = true
    }

    /**
     * The timer resumes and pauses with the activity's start and stop.
     */
    override fun onStart() = viewModel.resumeTimer()

    override fun startTimer() = viewModel.startTimer()

    override fun onStop() = viewModel.pauseTimer()
}
