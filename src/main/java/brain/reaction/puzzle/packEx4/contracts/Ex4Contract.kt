/*
 * Pairs a presenter and a view: the presenter takes an activity binding, number picks, lifecycle
 * start and stop calls and a timer start, while the view gets two numbers, timer ticks, green or
 * red feedback and the final rounds with an error count.
 */
package brain.reaction.puzzle.packEx4.contracts

import androidx.appcompat.app.AppCompatActivity
import brain.reaction.puzzle.base.BasePresenter
import brain.reaction.puzzle.base.BaseView
import brain.reaction.puzzle.packFinish.models.Round

interface Ex4Contract {

    abstract class Presenter(t: View) : BasePresenter<View>(t) {
        abstract fun bind(aca: AppCompatActivity)
        abstract fun onNumSelect(num: Int)
        abstract fun onStop()
        abstract fun onStart()
        abstract fun startTimer()
    }

    interface View : BaseView {
        fun onSetNum1(num: Int)
        fun onSetNum2(num: Int)
        fun onSetTimerTick(tick: Long)
        fun showLevelPlay()
        fun onSetFinish(rounds: List<Round>, countErrors: Int)
        fun showAnimateGreen()
        fun showAnimateRed()
    }
}
