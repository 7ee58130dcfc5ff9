/*
 * Ties the exercise 2 view to its presenter. The presenter takes taps and lifecycle calls, then
 * pushes the number grid, target number, timer ticks, feedback animations and the final rounds
 * back through View.
 */
package brain.reaction.puzzle.packEx2.contracts

import androidx.appcompat.app.AppCompatActivity

import brain.reaction.puzzle.base.BasePresenter
import brain.reaction.puzzle.base.BaseView
import brain.reaction.puzzle.packFinish.models.Round

interface Ex2Contract {

    interface View : BaseView {
        /**
         * The list order is the grid order, so a position passed to selectNum indexes into this
         * same list.
         */
        fun onSetNumbers(numbers: List<Int>)
        fun onSetTextNum(value: Int)
        fun onSetTimerTick(it: Long)
        fun onSetFinish(rounds: List<Round>, countErrors: Int)
        fun showLevelPlay()
        fun showAnimateGreen()
        fun showAnimateRed()
    }

    abstract class Presenter(t: View) : BasePresenter<View>(t) {
        abstract fun startTimer()
        abstract fun onStop()
        abstract fun onStart()
        abstract fun selectNum(position: Int)
        abstract fun bind(activity: AppCompatActivity)
        abstract fun generateNum()
    }
}
