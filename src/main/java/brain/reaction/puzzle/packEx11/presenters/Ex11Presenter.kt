/*
 * Runs a number-finding exercise: it binds to the shared view model, sends timer ticks, the target
 * number and the grid numbers to the view, and records timed rounds. The first timer tick, or a
 * click, opens a round. A correct click closes the open round and opens the next one, while a
 * wrong click only raises the error count. When the timer reaches zero, the finish is reported
 * once. `bind` must run first, because the other methods read `viewModel`.
 */
package brain.reaction.puzzle.packEx11.presenters

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import brain.reaction.puzzle.packEx11.models.Ex11ViewModel
import brain.reaction.puzzle.packFinish.models.Round

import unnamed.Ex11Contract

class Ex11Presenter(t: Ex11Contract.View) : Ex11Contract.Presenter(t) {

    /**
     * Set only in `bind`, so reading it earlier throws, because it is lateinit.
     */
    lateinit var viewModel: Ex11ViewModel
    /**
     * Keeps `onSetFinish` to a single call, even if the timer emits zero again.
     */
    var exFinish: Boolean = false

    override fun bind(activity: AppCompatActivity) {

        viewModel = ViewModelProvider(activity).get(Ex11ViewModel::class.java)

        // Each tick also goes to `timerTickChanges`, so the first tick opens a round and starts
        // timing.
        viewModel.timer.observe(activity, {
            view?.onSetTimerTick(it)
            timerTickChanges(it)
        })

        viewModel.levelShown.observe(activity, {
            view?.showLevelPlay()
        })

        viewModel.num.observe(activity, {
            view?.onSetTitle(it)
        })

        // Sends each grid value to the view by its position, so a reshuffled list from
        // `generateNum` redraws every cell.
        viewModel.list.observe(activity, {
            for (index in it.indices) {
                val item = it[index]
                view?.onSetNum(index, item)
            }
        })
    }

    private fun timerTickChanges(it: Long) {
        if (currentRound() == null) createRound(System.currentTimeMillis())
        if (it == 0L) finished()
    }

    private fun finished() {
        if (!exFinish) {
            view?.onSetFinish(viewModel.rounds, viewModel.countErrors)
            exFinish = true
        }
    }

    /**
     * The open round is the first one not marked finished; it is null when the list is empty or
     * every round is closed.
     */
    private fun currentRound(): Round? {
        return viewModel.rounds.find { it.finish == false }
    }

    private fun createRound(startMillis: Long): Round {
        // The stop time starts equal to the creation time and is overwritten when `clickBlock`
        // closes the round.
        val round = Round(timeStartMillis = startMillis, timeStopMillis = System.currentTimeMillis())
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

    override fun clickBlock(index: Int) {
        // A round is opened here only once the timer has emitted a value.
        if (currentRound() == null) viewModel.timer.value?.let { createRound(System.currentTimeMillis()) }
        currentRound()?.let { round ->
            if (viewModel.num.value == viewModel.list.value?.get(index)) {
                view?.showAnimateGreen()
                // The number advances before the round closes, and the next round opens with it,
                // so a click before the next tick is timed.
                generateNum()
                round.timeStopMillis = System.currentTimeMillis()
                round.finish = true
                createRound(System.currentTimeMillis())
            } else {
                view?.showAnimateRed()
                viewModel.countErrors = viewModel.countErrors + 1
            }
        }
    }

    private fun generateNum() {

        // For example, when the target is 16 the grid becomes 17 to 32 shuffled, then the target
        // moves to 17; `!!` throws if `num` is unset.
        if (viewModel.num.value!! == 16) {
            viewModel.list.value = listOf(17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32).shuffled()
        }
        if (viewModel.num.value!! == 32) {
            viewModel.list.value = listOf(33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48).shuffled()
        }
        if (viewModel.num.value!! == 48) {
            viewModel.list.value = listOf(49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 63, 64).shuffled()
        }
        viewModel.num.value = viewModel.num.value?.plus(1)
        // Setting this triggers `showLevelPlay` through the observer registered in `bind`.
        viewModel.levelShown.value = true

    }

}
