/*
 * Declares the two sides of exercise 16. The view shows the colored board, green or red answer
 * feedback, timer ticks and the final rounds with their error count. The presenter takes lifecycle
 * calls, timer start and the player's numeric answer.
 */
package brain.reaction.puzzle.packEx16.contracts

import androidx.appcompat.app.AppCompatActivity
import brain.reaction.puzzle.base.BasePresenter
import brain.reaction.puzzle.base.BaseView
import brain.reaction.puzzle.packEx16.models.Ex16ViewModel
import brain.reaction.puzzle.packFinish.models.Round

interface Ex16Contract {

    interface View : BaseView {
        fun onSetColors(colors: List<Ex16ViewModel.Color3>)
        fun showAnimateGreen()
        fun showAnimateRed()
        fun onSetFinish(rounds: MutableList<Round>, countErrors: Int)
        fun showLevelPlay()
        /**
         * tick is the timer's current value; Ex16Presenter treats 0 as the end of the exercise.
         */
        fun onSetTimerTick(tick: Long)
    }

    abstract class Presenter(t: View) : BasePresenter<View>(t) {
        abstract fun startTimer()
        /**
         * answer is the player's pick. It is compared with the number of GREEN cells on the
         * board.
         */
        abstract fun onBtnClick(answer: Int)
        abstract fun onStart()
        abstract fun onStop()
        abstract fun bind(activity: AppCompatActivity)
    }
}
