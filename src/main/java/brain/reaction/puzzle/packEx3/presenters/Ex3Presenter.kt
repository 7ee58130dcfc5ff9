/*
 * Runs the exercise round logic. bind feeds each ViewModel timer tick into the rounds: a tick
 * either lights the open round's block, shows a red point, or starts a new round, and tick 0 ends
 * the game. Taps arrive through blockClick, which scores the open round or counts an error. Rounds
 * live in the ViewModel, and the open round is the first unfinished one.
 */
package brain.reaction.puzzle.packEx3.presenters

import androidx.lifecycle.ViewModelProvider
import brain.reaction.puzzle.packEx3.contracts.Ex3Contract
import brain.reaction.puzzle.packEx3.models.Ex3ViewModel
import brain.reaction.puzzle.packEx3.views.Ex3Activity
import brain.reaction.puzzle.packFinish.models.Round

class Ex3Presenter(view: Ex3Contract.View):Ex3Contract.Presenter(view){
    lateinit var viewModel: Ex3ViewModel
    /**
     * Guards onSetFinish so it fires at most once per presenter, even if tick 0 is delivered
     * again.
     */
    var exFinish = false


    override fun bind(act: Ex3Activity) {
        viewModel = ViewModelProvider(act)[Ex3ViewModel::class.java]
        viewModel.timer.observe(act) {
            getView()?.onSetTimerTick(it)
            timerTickChanges(it)
        }
        viewModel.levelShown.observe(act) {
            getView()?.showLevelPlay()
        }
        // Relights the block if the retained ViewModel already holds a lit open round, for example
        // after the activity is recreated.
        observeOnColor()
    }

    private fun observeOnColor() {
        openRound()?.let { round ->
            if (round.turnOn) {
                getView()?.turnOnColor(round.createTime)
            }
        }
    }

    private fun openRound(): Round?{
        return viewModel.rounds.firstOrNull { !it.finish }
    }

    private fun timerTickChanges(it: Long) {
        openRound()?.let { round ->
            if ((round.createTime - round.delay) > it && !round.turnOn) {
                getView()?.turnOnColor(it)
                round.timeStartMillis = System.currentTimeMillis()
                round.turnOn = true
            }else if(it.toInt() % 7 == 0){
                getView()?.onSetRedPoint()
            }
        } ?: kotlin.run {
            // When no round is open, this tick starts a new one. It can only light on a later
            // tick.
            createRound(it)
        }
        if (it == 0L) {
            finished()
        }
    }

    private fun createRound(tick: Long): Round {
        val round = Round(createTime = tick)
        viewModel.rounds.add(round)
        return round
    }

    private fun finished() {
        if (!exFinish){
            getView()?.onSetFinish(viewModel.rounds, viewModel.countErrors)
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
        openRound()?.let { round ->
            if (!round.turnOn) {
                getView()?.showAnimateRed()
                viewModel.countErrors++
            } else {
                round.timeStopMillis = System.currentTimeMillis()
                round.finish = true
                getView()?.showAnimateGreen()
            }
            getView()?.emptyColor()
        }
    }

}
