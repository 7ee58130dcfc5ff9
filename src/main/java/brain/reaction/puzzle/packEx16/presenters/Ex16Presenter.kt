/*
 * Runs exercise 16 on top of Ex16ViewModel. bind must come first because viewModel is lateinit,
 * and it forwards the timer, level and board LiveData to the view. Each tick keeps one unfinished
 * round open, and a zero tick reports the results once. A right answer closes that round and deals
 * a new board, while a wrong one only counts an error.
 */
package brain.reaction.puzzle.packEx16.presenters

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import brain.reaction.puzzle.packEx16.contracts.Ex16Contract
import brain.reaction.puzzle.packEx16.models.Ex16ViewModel
import brain.reaction.puzzle.packFinish.models.Round

class Ex16Presenter(t: Ex16Contract.View) : Ex16Contract.Presenter(t) {
    lateinit var viewModel: Ex16ViewModel
    var exFinish: Boolean = false
    override fun bind(activity: AppCompatActivity) {
        viewModel =
            ViewModelProvider(activity).get(Ex16ViewModel::class.java)
        viewModel.timer.observe(activity, {
            view?.onSetTimerTick(it)
            timerTickChanges(it)
        })
        viewModel.levelShown.observe(activity, {
            view?.showLevelPlay()
        })
        viewModel.list.observe(activity, {
            view?.onSetColors(it)
        })
    }

    /**
     * The open round is the first unfinished one; onBtnClick closes it, so the next tick creates a
     * fresh round.
     */
    private fun currentRound() =
        viewModel.rounds.firstOrNull { !it.finish }

    private fun createRound(startMillis: Long): Round {
        val round = Round(
            timeStartMillis = startMillis
        )
        viewModel.rounds.add(round)

        return round
    }

    private fun timerTickChanges(it: Long) {
        val round = currentRound()
        // This runs before any round exists, so the first tick replaces the lazily built board
        // before timing starts.
        if (viewModel.rounds.isEmpty()) {
            viewModel.list.value = (0..15).map { viewModel.randomColor() }
        }
        if (round == null) createRound(System.currentTimeMillis())
        if (it == 0L) finished()


    }

    private fun finished() {
        // exFinish makes the finish screen fire only once, even if another zero tick arrives.
        if (!exFinish) {
            view?.onSetFinish(viewModel.rounds, viewModel.countErrors)
            exFinish = true
        }

    }

    override fun onBtnClick(answer: Int) {
        val round = currentRound() ?: return
        val countCorrect =
            viewModel.list.value?.count { it == Ex16ViewModel.Color3.GREEN }
        // A missing board counts as wrong. Example: with 5 GREEN cells, an answer of 4 shows red,
        // raises countErrors by 1 and leaves the round open.
        if (countCorrect == null || countCorrect != answer) {
            view?.showAnimateRed()
            viewModel.countErrors++
            return
        }
        viewModel.list.value = (0..15).map { viewModel.randomColor() }
        round.timeStopMillis = System.currentTimeMillis()
        round.finish = true
        view?.showAnimateGreen()
    }


    override fun onStart() {
        viewModel.resumeTimer()
    }

    override fun startTimer() {
        viewModel.startTimer()
    }

    override fun onStop() {
        viewModel.pauseTimer()
    }

}
