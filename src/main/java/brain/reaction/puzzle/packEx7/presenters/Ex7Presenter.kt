/*
 * Runs the exercise loop on top of Ex7ViewModel; bind must be called first, because every other
 * method reads viewModel. Timer ticks drive the rounds: the first tick shows the first riddle, any
 * tick with no open round opens one, and tick 0 ends the exercise. A correct tap closes the open
 * round and shows the next riddle 124 ms later. A wrong tap only counts an error.
 */
package brain.reaction.puzzle.packEx7.presenters

import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import brain.reaction.puzzle.packEx7.contracts.Ex7Contract
import brain.reaction.puzzle.packEx7.models.Ex7ViewModel
import brain.reaction.puzzle.packFinish.models.Round
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Ex7Presenter(t: Ex7Contract.View) : Ex7Contract.Presenter(t) {

    var exFinish = false

    lateinit var viewModel: Ex7ViewModel

    override fun bind(activity: AppCompatActivity) {
        // The ViewModel is scoped to the activity, so rounds, errors and riddle order outlive
        // configuration changes.
        viewModel = ViewModelProvider(activity)[Ex7ViewModel::class.java]

        viewModel.timer.observe(activity) {
            view?.onSetTimerTick(it)
            timerTickChanges(it)
        }

        viewModel.levelShown.observe(activity){
            view?.showLevelPlay()
        }

        viewModel.current.observe(activity){
            view?.onSetViewRiddle(it)
        }
    }

    private fun currentRound(): Round? {
        return viewModel.rounds.firstOrNull { !it.finish }
    }

    private fun timerTickChanges(tick: Long) {
        val lastRound = currentRound()
        if(viewModel.rounds.isEmpty()){
            viewModel.current.value = viewModel.riddles[0]
        }

        // After a correct answer, no round is open until the next tick, so selectOperation ignores
        // taps in between. createTime records the tick value at the moment the round opened.
        if(lastRound == null){
             createRound(tick)
        }

        if(tick == 0L){
            finished()
        }

    }

    private fun finished() {
        // Guards against reporting the finish twice if the tick-0 value is delivered more than
        // once, for example when the observer becomes active again.
        if(!exFinish){
            view?.onSetFinish( viewModel.rounds, viewModel.countErrors )
            exFinish = true
        }
    }


    private fun createRound(tick: Long): Round{
        // Create new one
        val round = Round(
            timeStartMillis = System.currentTimeMillis(),
            createTime = tick,
        )
        viewModel.rounds.add(round)

        return round
    }

    override fun onStart() {
        viewModel.resumeTimer()
    }

    override fun onStop() {
        viewModel.pauseTimer()
    }

    override fun startTimer() {
        viewModel.startTimer()
    }

    override fun selectOperation(answerIndex: Int) {
        val round = currentRound()
        if(round != null ){
            // Rounds and riddles advance together, so with three rounds the open round shows
            // riddles[2].
            val riddleIdx = viewModel.rounds.size-1
            if(viewModel.riddles[riddleIdx].correctAnswer == answerIndex){
                view?.showAnimateGreen()
                viewModel.viewModelScope.launch {
                    delay(124L)
                    withContext(Dispatchers.Main) {
                        nextRiddle(riddleIdx + 1)
                    }
                }
                Handler(Looper.getMainLooper()).postDelayed(Runnable {
                }, 124L)

                round.timeStopMillis = System.currentTimeMillis()
                round.finish = true
            }else{
                view?.showAnimateRed()
                viewModel.countErrors++
            }
        }
    }

    internal fun nextRiddle(nextInx: Int){
        // getOrNull leaves the last riddle on screen once the list runs out.
        val riddle = viewModel.riddles.getOrNull(nextInx)
        riddle?.apply {
            viewModel.current.value = riddle
        }
    }
}
