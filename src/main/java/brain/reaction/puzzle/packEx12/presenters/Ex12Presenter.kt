/*
 * Runs one exercise from timer ticks and player clicks, keeping all game state in an Ex12ViewModel
 * obtained through the activity's ViewModelProvider. bind must run first: it forwards the
 * ViewModel's LiveData to the view and routes each tick to timerTickChanges. Ticks create and
 * switch on rounds, clicks score the open round, and a tick of zero reports the results.
 */
package brain.reaction.puzzle.packEx12.presenters

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import brain.reaction.puzzle.packEx12.contracts.Ex12Contract
import brain.reaction.puzzle.packEx12.models.Ex12ViewModel
import brain.reaction.puzzle.packFinish.models.Round

class Ex12Presenter(t: Ex12Contract.View) : Ex12Contract.Presenter(t) {

    /**
     * Assigned only in bind; touching it from any other method before bind throws, because a
     * lateinit property is still uninitialised.
     */
    lateinit var viewModel: Ex12ViewModel
    /**
     * Keeps onSetFinish to a single call even if the timer reports zero more than once.
     */
    var exFinish = false

    override fun bind(activity: AppCompatActivity) {
        viewModel = ViewModelProvider(activity).get(Ex12ViewModel::class.java)
        viewModel.timer.observe(activity) { view?.onSetTimerTick(it); timerTickChanges(it) }
        viewModel.levelShown.observe(activity) { view?.showLevelPlay() }
        viewModel.list.observe(activity) { it.forEachIndexed { i, b -> view?.onSetStat(i, b) } }
        viewModel.allClose.observe(activity) { it.forEachIndexed { i, b -> view?.onSetAllClose(i, b) } }
    }

    override fun clickBlock(i: Int) {
        // Clicks with no unfinished round are ignored, and clicks before the round is switched on
        // count as errors.
        val currentRound = getOpenRound() ?: return
        if (currentRound.turnOn) {
            val wasClosed = viewModel.allClose.value?.get(i) != false
            // Each click, right or wrong, sets the clicked index to false and publishes a new
            // list, which the observer in bind sends to the view index by index.
            viewModel.allClose.value = viewModel.allClose.value?.mapIndexed { i1, b ->
                if (i1 == i) false else b
            }
            val faze = viewModel.list.value?.get(i)
            // A correct block that is already open is not counted again.
            if (faze == true && !wasClosed) return
            if (faze == true) {
                view?.showAnimateGreen()
                viewModel.count++
                // Five correct hits close the blocks, reshuffle them and finish the round
                if (viewModel.count == 5) {
                    // Resetting the counter means the next round again needs five hits, and the
                    // finished round now keeps its stop time and is skipped by getOpenRound.
                    viewModel.count = 0
                    viewModel.allClose.value = viewModel.allClose.value?.map { false }
                    viewModel.list.value = viewModel.list.value?.shuffled()
                    currentRound.timeStopMillis = System.currentTimeMillis()
                    currentRound.finish = true
                }
            } else {
                view?.showAnimateRed()
                viewModel.countErrors++
            }
        } else {
            view?.showAnimateRed()
            viewModel.countErrors++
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

    private fun getOpenRound(): Round? {
        return viewModel.rounds.find { !it.finish }
    }

    private fun createRound(timer: Long) = Round(1, timer).also { viewModel.rounds.add(it) }

    override fun timerTickChanges(timer: Long) {
        val round = getOpenRound()
        if (round != null) {
            // The round switches on once the timer drops below createTime minus delay; for
            // example, createTime 30000 and delay 2000 switch it on at the first tick under 28000.
            if (round.createTime - round.delay > timer && round.turnOn == false) {
                round.timeStartMillis = System.currentTimeMillis()
                round.turnOn = true
                viewModel.allClose.value = viewModel.allClose.value?.map { true }
            }
        } else {
            createRound(timer)
        }
        if (timer == 0L) finished()
    }

    private fun finished() {
        if (!exFinish) {
            view?.onSetFinish(viewModel.rounds, viewModel.countErrors)
            exFinish = true
        }
    }
}
