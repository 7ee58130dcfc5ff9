/*
 * Drives the exercise by passing the view model's live data to the view and scoring clicks. Each
 * timer tick opens a round when none is unfinished. clickBlock then counts hits on the two target
 * blocks, and the second hit closes the round and draws new targets. bind must run before any
 * other call because it sets the lateinit view model.
 */
package brain.reaction.puzzle.packEx15.presenters

import androidx.appcompat.app.AppCompatActivity
import brain.reaction.puzzle.packEx15.contracts.Ex15Contract
import brain.reaction.puzzle.packEx15.models.Ex15ViewModel
import brain.reaction.puzzle.packFinish.models.Round

class Ex15Presenter(t: Ex15Contract.View): Ex15Contract.Presenter(t) {
    lateinit var viewModel: Ex15ViewModel

    override fun bind(activity: AppCompatActivity) {
        viewModel = androidx.lifecycle.ViewModelProvider(activity).get(Ex15ViewModel::class.java)

        viewModel.timer.observe(activity) { tick ->
            getView()?.onSetTimerTick(tick)
            timerTickChanges(tick)
        }

        viewModel.levelShown.observe(activity) { getView()?.showLevelPlay() }

        viewModel.visibilityLst.observe(activity) { lst ->
            getView()?.onShowBlocks(lst)
        }

        viewModel.list.observe(activity) { lst ->
            getView()?.onSetOrientation(lst, viewModel.orient)
        }
    }

    private fun currentRound() = viewModel.rounds.firstOrNull { !it.finish }
    private fun createRound(tick: Long): Round {
        val timeMillis = System.currentTimeMillis()
        val round = Round(0, tick, false, timeMillis, 0, false)
        viewModel.rounds.add(round)
        return round
    }

    private fun timerTickChanges(tick: Long) {
        // On the first tick no round exists yet, so all 16 blocks are revealed. After that, a tick
        // creates a round whenever clickBlock has closed the previous one.
        currentRound().also {
            if (viewModel.rounds.isEmpty()) {
                viewModel.visibilityLst.value = MutableList(16) { true }
            }
            if (it == null) createRound(tick)
        }
        if (tick == 0L) finished()
    }

    private fun finished() {
        // The flag keeps the results from being sent twice if the zero tick is observed again.
        if (!exFinish) {
            getView()?.onSetFinish(viewModel.rounds, viewModel.countErrors)
            exFinish = true
        }
    }

    var exFinish = false
    override fun onStart() { viewModel.resumeTimer() }
    override fun startTimer() { viewModel.startTimer() }
    override fun onStop() { viewModel.pauseTimer() }

    override fun clickBlock(i: Int) {
        currentRound()?.let {
            // A miss still hides the clicked block. For example, if the targets are 2 and 12 and
            // the player clicks block 3, one error is counted and block 3 disappears.
            if (viewModel.list.value?.get(i) == true) {
                viewModel.count++
                getView()?.showAnimateGreen()
            } else {
                getView()?.showAnimateRed()
                viewModel.countErrors++
            }
            viewModel.visibilityLst.value = viewModel.visibilityLst.value?.mapIndexed { ind, bool -> if (ind == i) false else bool }
            if (viewModel.count == 2) {
                viewModel.count = 0
                it.timeStopMillis = System.currentTimeMillis()
                it.finish = true
                viewModel.visibilityLst.value = MutableList(16) { true }
                viewModel.orient = (0..3).random()
                viewModel.randomize(viewModel.list)
            }
        }
    }

}
