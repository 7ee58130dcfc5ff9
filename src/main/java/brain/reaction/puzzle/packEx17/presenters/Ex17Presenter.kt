/*
 * Connects the 2048 screen to its view model, which bind fetches and every other method reads, so
 * bind must run first. gameStart stamps the start time and shows the board, each score change
 * becomes elapsed milliseconds per point, and gameTheEnd wraps that value into a finished Round
 * for the view.
 */
package brain.reaction.puzzle.packEx17.presenters

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import brain.reaction.puzzle.packEx17.contracts.Ex17Contract
import brain.reaction.puzzle.packEx17.models.Ex17ViewModel
import brain.reaction.puzzle.packFinish.models.Round

class Ex17Presenter(view: Ex17Contract.View) : Ex17Contract.Presenter(view) {

    lateinit var viewModel: Ex17ViewModel

    override fun bind(activity: AppCompatActivity) {
        viewModel = ViewModelProvider(activity)[Ex17ViewModel::class.java]
    }

    override fun onCreate() {
        // The flag is still set after recreation, so a game already under way is shown again.
        if (viewModel.onStart) view?.onStartGame2048()
    }

    override fun calcScoreTime(totalScore: Int) {
        if (totalScore > 0) {
            // Example: 60000 ms elapsed at a score of 500 gives 120; a score of zero is skipped so
            // there is no division by zero.
            viewModel.scoreTime = (System.currentTimeMillis() - viewModel.gameStartTime) / totalScore
            view?.setProcessScore(viewModel.scoreTime)
        }
    }

    override fun gameTheEnd() {
        val start = System.currentTimeMillis()
        // Stop minus start equals the last per-point value, so that value becomes the round's
        // length.
        val finish = start + viewModel.scoreTime
        val round = Round(
            createTime = start,
            finish = true,
            timeStartMillis = start,
            timeStopMillis = finish
        )
        viewModel.rounds.add(round)
        view?.onSetFinish(viewModel.rounds, 0)
    }

    override fun gameStart() {
        viewModel.gameStartTime = System.currentTimeMillis()
        viewModel.onStart = true
        view?.onStartGame2048()
    }
}
