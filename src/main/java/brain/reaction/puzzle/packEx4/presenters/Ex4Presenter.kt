/*
 * Runs a timed exercise in which the user picks the larger of two numbers. bind must be called
 * first, because it sets the lateinit view model and forwards its LiveData to the view. Each timer
 * tick opens a round if none is open, and a tick of 0 ends the exercise once. A correct pick shows
 * green and closes the open round with a stop time. After 124 ms it replaces both numbers and
 * opens the next round, while a wrong pick shows red and adds one error.
 */
package brain.reaction.puzzle.packEx4.presenters

import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import brain.reaction.puzzle.packEx4.contracts.Ex4Contract
import brain.reaction.puzzle.packEx4.models.Ex4ViewModel
import brain.reaction.puzzle.packFinish.models.Round
import kotlin.random.Random

class Ex4Presenter(t: Ex4Contract.View) : Ex4Contract.Presenter(t) {

    lateinit var viewModel: Ex4ViewModel

    var exFinish = false

    /**
     * True during the 124 ms delay after a correct pick, so taps are ignored until the new numbers
     * are shown.
     */
    private var awaitingNumbers = false

    override fun bind(aca: AppCompatActivity) {
        viewModel = ViewModelProvider(aca)[Ex4ViewModel::class.java]
        viewModel.timer.observe(aca) {
            view?.onSetTimerTick(it)
            timerTickChanges(it)
        }
        viewModel.levelShown.observe(aca) { view?.showLevelPlay() }
        viewModel.num1.observe(aca) { view?.onSetNum1(it) }
        viewModel.num2.observe(aca) { view?.onSetNum2(it) }
    }

    private fun currentRound(): Round? {
        // Only one round is expected to be open at a time, so the first unfinished round is the
        // current one.
        return viewModel.rounds.firstOrNull { !it.finish }
    }

    private fun timerTickChanges(tick: Long) {
        if (currentRound() == null) createRound(tick)
        when (tick) {
            0L -> finished()
        }
    }

    private fun finished() {
        // LiveData gives its last value again to an observer that is registered again, so a tick
        // of 0 can arrive more than once, and this flag keeps onSetFinish to a single call.
        if (exFinish) return
        view?.onSetFinish(viewModel.rounds, viewModel.countErrors)
        exFinish = true
    }

    private fun createRound(tick: Long): Round {
        val round = Round(0, tick, false, System.currentTimeMillis())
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

    override fun onNumSelect(num: Int) {
        if (awaitingNumbers) return
        // A tap before any tick has opened a round still gets a round, stamped with the current
        // timer value or 0.
        val round = currentRound() ?: createRound(viewModel.timer.value ?: 0L)
        when (num) {
            1 -> {
                // Equal numbers count as correct for either button.
                if (viewModel.num1.value!! >= viewModel.num2.value!!) {
                    view?.showAnimateGreen()
                    awaitingNumbers = true
                    // The numbers change only after the delay, so the green feedback shows before
                    // they are replaced.
                    Handler(Looper.getMainLooper()).postDelayed({ awaitingNumbers = false; generateNum() }, 124)
                    round.timeStopMillis = System.currentTimeMillis()
                    round.finish = true
                } else {
                    view?.showAnimateRed()
                    viewModel.countErrors = viewModel.countErrors + 1
                }
            }
            2 -> {
                if (viewModel.num2.value!! >= viewModel.num1.value!!) {
                    view?.showAnimateGreen()
                    awaitingNumbers = true
                    Handler(Looper.getMainLooper()).postDelayed({ awaitingNumbers = false; generateNum() }, 124)
                    round.timeStopMillis = System.currentTimeMillis()
                    round.finish = true
                } else {
                    view?.showAnimateRed()
                    viewModel.countErrors = viewModel.countErrors + 1
                }
            }
        }
    }

    private fun generateNum() {
        // The fallbacks 0 and 1 apply only if a value is null, and rand then accepts its first
        // draw, because neither is in 10..98.
        val num1 = viewModel.num1.value ?: 0
        val num2 = viewModel.num2.value ?: 1
        viewModel.num1.value = rand(num1)
        viewModel.num2.value = rand(num2)
        // The next round opens as its numbers show, so a tap before the next tick is timed.
        if (currentRound() == null) createRound(viewModel.timer.value ?: 0L)
    }

    // Picks a two-digit number that differs from the previous one
    private fun rand(prev: Int): Int {
        var num: Int
        do {
            // Reseeding from nanoTime on each try gives a fresh draw, and the loop repeats only
            // when it matches prev.
            num = Random(System.nanoTime()).nextInt(10, 99)
        } while (num == prev)
        return num
    }
}
