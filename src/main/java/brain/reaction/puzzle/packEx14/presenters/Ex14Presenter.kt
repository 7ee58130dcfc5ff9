/*
 * Drives the exercise. bind connects the view model's timer, level and direction LiveData to the
 * view. Each timer tick opens a round if none is open and ends the game at zero. Swipes are
 * checked against the shown direction. The open round is the first unfinished one in the view
 * model's list. A correct swipe stamps its stop time and finishes it, and nextPlayAsync then shows
 * a new direction and opens the next round. bind must run before every other method, since
 * viewModel is lateinit.
 */
package brain.reaction.puzzle.packEx14.presenters

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import brain.reaction.puzzle.packEx14.contracts.Ex14Contract
import brain.reaction.puzzle.packEx14.models.Ex14ViewModel
import brain.reaction.puzzle.packFinish.models.Round

class Ex14Presenter(view: Ex14Contract.View) : Ex14Contract.Presenter(view) {

    /**
     * Guards finished so onSetFinish is sent once, even if a zero tick arrives more than once.
     */
    var exFinish = false

    lateinit var viewModel: Ex14ViewModel

    override fun bind(activity: AppCompatActivity) {
        viewModel = ViewModelProvider(activity).get(Ex14ViewModel::class.java)
        viewModel.timer.observe(activity) { tick ->
            view?.onSetTimerTick(tick)
            timerTickChanges(tick)
        }

        viewModel.levelShown.observe(activity) {
            view?.showLevelPlay()
        }

        viewModel.current.observe(activity) { direction ->
            view?.onSetDirection(direction, viewModel.typePointer)
        }
    }

    override fun swipe(direction: Ex14ViewModel.Direction) {
        // A swipe when no round is open is ignored until the next timer tick opens one.
        val round = currentRound() ?: return
        if (viewModel.current.value == direction) {
            round.timeStopMillis = System.currentTimeMillis()
            round.finish = true
            view?.animateTranslate(direction, viewModel.typePointer)
            view?.showAnimateGreen()
        } else {
            view?.showAnimateRed()
            viewModel.countErrors += 1
        }
    }

    override fun nextPlayAsync(prev: Ex14ViewModel.Direction) {
        nextPlay(prev)
    }

    /**
     * Redraws until the direction differs from prev; with four directions, each draw repeats prev
     * with a chance of one in four.
     */
    private fun nextPlay(prev: Ex14ViewModel.Direction) {
        var direction = prev
        while(direction == prev) {
            direction = Ex14ViewModel.Direction.values().toList().shuffled().first()
        }
        viewModel.typePointer = (0..1).random()
        viewModel.current.value = direction
        // The next round opens as its direction shows, so a swipe before the next tick is timed.
        if (currentRound() == null) createRound(System.currentTimeMillis())
    }

    private fun currentRound(): Round? {
        // A round is created only when none is open, so at most one unfinished round exists at a
        // time.
        return viewModel.rounds.firstOrNull {
            !it.finish
        }
    }

    private fun createRound(startMillis: Long): Round {
        val round = Round(
            timeStartMillis = startMillis
        )
        viewModel.rounds.add(round)
        return round
    }

    private fun timerTickChanges(tick: Long) {

        val round = currentRound()

        // Only while no round exists yet, a random direction is set so the first round has
        // something to match.
        if (viewModel.rounds.isEmpty()) {
            viewModel.current.value = Ex14ViewModel.Direction.values().toList().shuffled().first()
        }

        // Opens the first round, and any round that the next direction has not opened yet, timed
        // from the wall clock.
        if (round == null) {
            createRound(System.currentTimeMillis())
        }

        if (tick == 0L) {
            finished()
        }

    }

    private fun finished() {
        if (!exFinish) {
            view?.onSetFinish(viewModel.rounds, viewModel.countErrors)
            exFinish = true
        }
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
