/*
 * Runs a color-reaction exercise in which the view model's timer drives timerTickChanges, which
 * keeps a list of rounds. Each round first shows a mismatched color and word, then switches to a
 * matching pair once its delay has passed. Color changes go through the colorInx LiveData, and its
 * observer in bind maps an index to a background drawable and a color-name string. blockClick
 * handles the player's tap: a tap before the switch counts as a mistake, and a tap after it closes
 * the round. bind must run before any other call because viewModel is lateinit.
 */
package brain.reaction.puzzle.packEx5.presenters

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packEx5.contracts.Ex5Contract
import brain.reaction.puzzle.packEx5.models.Ex5ViewModel
import brain.reaction.puzzle.packFinish.models.Round
import kotlin.random.Random

class Ex5Presenter(t: Ex5Contract.View) : Ex5Contract.Presenter(t) {
    lateinit var viewModel: Ex5ViewModel
    var exFinish = false

    override fun startTimer() {
        viewModel.startTimer()
    }

    override fun onStop() {
        viewModel.pauseTimer()
    }

    override fun onStart() {
        viewModel.resumeTimer()
    }

    override fun bind(aca: AppCompatActivity) {
        viewModel = ViewModelProvider(aca).get(Ex5ViewModel::class.java)
        // Each timer value both updates the view and advances the round logic.
        viewModel.timer.observe(aca){
            getView()?.onSetTimerTick(it)
            timerTickChanges(it)
        }
        viewModel.levelShown.observe(aca) {
            getView()?.showLevelPlay()
        }
        viewModel.colorInx.observe(aca) {
            if (it != -1) {
                getView()?.let { view ->
                    // background uses a different color than the one named by the text
                    val clr = 4 - it
                    // For example, word 0 gets background 4 (yellow), 1 gets 3 (red), 2 gets 2,
                    // which is turned into 3 (red), and 3 gets 1 (green), so no word from 0 to 3
                    // gets its own color.
                    val c = if (clr == 2) 3 else clr
                    view.onSetColorBackground(findByColor(c))
                    view.onSetColorText(findByColorText(it))
                }
            } else {
                // The -1 set when a round turns on lands here, and one random index feeds both
                // background and word, so the two match.
                Random(System.currentTimeMillis()).nextInt(4).let {
                    getView()?.onSetColorBackground(findByColor(it))
                    getView()?.onSetColorText(findByColorText(it))
                }
            }
        }
    }

    /**
     * The first unfinished round is the active one, and finished rounds stay in the list for
     * onSetFinish.
     */
    private fun openRound(): Round? =
        viewModel.rounds.firstOrNull { it.finish.not() }

    private fun createRound(tick: Long): Round {
        return Round(createTime = tick).apply {
            viewModel.rounds.add(this)
        }
    }

    private fun timerTickChanges(it: Long) {
        // When no round is open, a new one is created at the current tick.
        openRound()?.let { round ->
            if ((round.createTime - round.delay) > it && round.turnOn.not()) {
                getView()?.turnOnColor(it)
                round.turnOn = true
                round.timeStartMillis = System.currentTimeMillis()
                // turnOn is already true, so the check below skips the random recolor on this
                // tick.
                viewModel.colorInx.value = -1
            }
            if (round.turnOn.not()) {
                // Until the round turns on, every tick reshuffles the index, so the colors keep
                // changing while staying mismatched.
                viewModel.colorInx.value = Random(System.currentTimeMillis()).nextInt(4)
            }
        } ?: createRound(it)

        if (it == 0L) {
            finished()
        }
    }

    /**
     * Any index outside 0 to 3 maps to yellow, which the observer reaches when 4 minus the index
     * is 4.
     */
    private fun findByColor(i: Int): Int {
        return when (i) {
            0 -> R.drawable.drw_rect_blue
            1 -> R.drawable.drw_rect_green
            2 -> R.drawable.drw_rect_orange
            3 -> R.drawable.drw_rect_red
            else -> R.drawable.drw_rect_yellow
        }
    }

    /**
     * Returns an empty string when there is no view or context.
     */
    private fun findByColorText(i: Int): String {
        return when (i) {
            0 -> getView()?.context?.getString(R.string.text_blue)
            1 -> getView()?.context?.getString(R.string.text_green)
            2 -> getView()?.context?.getString(R.string.text_orange)
            3 -> getView()?.context?.getString(R.string.text_red)
            else -> getView()?.context?.getString(R.string.text_yellow)
        } ?: ""
    }

    private fun finished(){
        // exFinish keeps the finish result from being reported more than once.
        if(!exFinish){
            getView()?.onSetFinish(viewModel.rounds, viewModel.countErrors)
            exFinish = true
        }
    }

    override fun blockClick() {
        openRound()?.let {
            if (it.turnOn.not()) {
                getView()?.showAnimateRed()
                viewModel.countErrors++
            } else {
                // timeStartMillis was stamped at the switch, so these two stamps bracket the
                // reaction, and marking the round finished lets the next tick create a new one.
                it.timeStopMillis = System.currentTimeMillis()
                it.finish = true
                getView()?.showAnimateGreen()
                // Reshuffles the color so the following round starts mismatched.
                viewModel.colorInx.value = Random(System.currentTimeMillis()).nextInt(4)
            }
        }
    }
}
