/*
 * Pairs a view interface with an abstract presenter built around that view, so the screen
 * callbacks and game-control calls for this exercise are declared in one place.
 */
package brain.reaction.puzzle.packEx17.contracts

import androidx.appcompat.app.AppCompatActivity

import brain.reaction.puzzle.base.BasePresenter
import brain.reaction.puzzle.base.BaseView
import brain.reaction.puzzle.packFinish.models.Round

interface Ex17Contract {

    interface View : BaseView {
        fun onSetFinish(rounds: List<Round>, error: Int)
        fun onStartGame2048()
        fun setProcessScore(scoreTime: Long)
    }

    /**
     * The view given here is passed straight to the BasePresenter constructor.
     */
    abstract class Presenter(t: View) : BasePresenter<View>(t) {

        abstract fun bind(activity: AppCompatActivity)
        abstract fun calcScoreTime(totalScore: Int)
        abstract fun gameStart()
        abstract fun gameTheEnd()
        abstract fun onCreate()
    }
}
