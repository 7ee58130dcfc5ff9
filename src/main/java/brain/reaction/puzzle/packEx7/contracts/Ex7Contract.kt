/*
 * Declares both sides of the operator-riddle exercise: the presenter takes taps and lifecycle
 * calls, and pushes riddles, feedback, timer ticks and final results to the view.
 */
package brain.reaction.puzzle.packEx7.contracts

import androidx.appcompat.app.AppCompatActivity
import brain.reaction.puzzle.base.BasePresenter
import brain.reaction.puzzle.base.BaseView
import brain.reaction.puzzle.packEx7.models.MathRiddle
import brain.reaction.puzzle.packFinish.models.Round

interface Ex7Contract {

    interface View : BaseView {

        fun onSetFinish(rounds: MutableList<Round>, countErrors: Int)

        fun onSetViewRiddle(riddle: MathRiddle)

        fun showAnimateGreen()

        fun showAnimateRed()

        fun showLevelPlay()

        fun onSetTimerTick(tick: Long)
    }

    abstract class Presenter(t: View) : BasePresenter<View>(t) {

        abstract fun bind(activity: AppCompatActivity)

        /**
         * answerIndex is the position of the tapped choice, 0 to 3, compared with
         * MathRiddle.correctAnswer.
         */
        abstract fun selectOperation(answerIndex: Int)

        abstract fun startTimer()
        abstract fun onStop()
        abstract fun onStart()
    }
}
