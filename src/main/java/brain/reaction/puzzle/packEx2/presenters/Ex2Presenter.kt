/*
 * Runs the exercise 2 game against the shared Ex2ViewModel; bind must come first, since it sets
 * the lateinit viewModel and forwards its LiveData to the view. Each timer tick opens a round if
 * none is open, and tick 0 ends the game. A right tap closes the open round, and 274 ms later
 * generateNum shuffles the grid, picks a new target and opens the next round. A wrong tap only
 * plays the red animation and adds one error.
 */
package brain.reaction.puzzle.packEx2.presenters

import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import brain.reaction.puzzle.packEx2.contracts.Ex2Contract
import brain.reaction.puzzle.packEx2.models.Ex2ViewModel
import brain.reaction.puzzle.packFinish.models.Round

import kotlin.random.Random

class Ex2Presenter(t: Ex2Contract.View) : Ex2Contract.Presenter(t) {

    lateinit var viewModel: Ex2ViewModel
    /**
     * Makes sure onSetFinish is sent at most once, even if a tick of 0 arrives again.
     */
    var exFinish = false

    override fun bind(activity: AppCompatActivity) {
        viewModel = ViewModelProvider(activity).get(Ex2ViewModel::class.java)
        viewModel.levelShown.observe(activity) {
            getView()?.showLevelPlay()
        }
        viewModel.textNum.observe(activity) { int ->
            getView()?.onSetTextNum(int)
        }
        viewModel.timer.observe(activity) { time ->
            getView()?.onSetTimerTick(time)
            timerTickChanges(time)
        }
        getView()?.onSetNumbers(viewModel.numbers)
    }

    private fun timerTickChanges(time: Long) {
        if(currentRound() == null) createRound(time)
        if(time == 0L) finished()
    }

    private fun finished() {
        if (!exFinish) {
            getView()?.onSetFinish(viewModel.rounds, viewModel.countErrors)
            exFinish = true
        }
    }

    private fun currentRound(): Round? {
        // The first round whose finish is false counts as open; rounds are only added when none is
        // open, so at most one is open at a time.
        return viewModel.rounds.find { !it.finish }
    }

    private fun createRound(time: Long): Round {
        val round = Round(0, time, false, System.currentTimeMillis())
        viewModel.rounds.add(round)
        return round
    }

    override fun startTimer() = viewModel.startTimer()
    override fun onStop() = viewModel.pauseTimer()

    override fun onStart() = viewModel.resumeTimer()

    override fun selectNum(position: Int) {
        // A tap while no round is open, in the pause after a right answer, is ignored.
        val round = currentRound() ?: return
        val textNum = viewModel.textNum.value
        val curNumber = viewModel.numbers[position]
        if(textNum == null || textNum != curNumber) {
            getView()?.showAnimateRed()
            viewModel.countErrors += 1
        } else {
            getView()?.showAnimateGreen()
            // The delay lets the green animation play; until then no round is open, so selectNum
            // ignores taps.
            Handler(Looper.getMainLooper()).postDelayed({generateNum()}, 274)
            round.apply {
                timeStopMillis = System.currentTimeMillis()
                finish = true
            }
        }
    }

    override fun generateNum() {
        viewModel.numbers.shuffle()
        val textNum = viewModel.textNum.value
        // A null target becomes 0 here, which never equals a draw of 1 to 9, so rand keeps its
        // first draw.
        viewModel.textNum.value = rand(textNum ?: 0)
        // The next round opens as its number shows, so a tap before the next tick is timed.
        if (currentRound() == null) createRound(viewModel.timer.value ?: 0L)
        viewModel.levelShown.value = true
        getView()?.onSetNumbers(viewModel.numbers)
    }

    // Picks a number from 1 to 9 that differs from the previous one
    private fun rand(from: Int): Int {
        var rand: Int
        do {
            // nextInt(9) gives 0 to 8, so adding 1 yields 1 to 9; with from = 4, a draw of 4 loops
            // again.
            rand = Random(System.nanoTime()).nextInt(9) + 1
        } while(rand == from)
        return rand
    }

}
