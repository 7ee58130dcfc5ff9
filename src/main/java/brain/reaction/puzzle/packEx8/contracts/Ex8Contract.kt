/*
 * Defines the presenter actions the activity drives (binding, starting the timer, pausing on stop,
 * resuming on start and handling clicks) and the callbacks a view implements to show figures,
 * timer ticks, feedback animations and the final result.
 */
package brain.reaction.puzzle.packEx8.contracts

import androidx.appcompat.app.AppCompatActivity
import brain.reaction.puzzle.base.BasePresenter
import brain.reaction.puzzle.base.BaseView
import brain.reaction.puzzle.packFinish.models.Round

interface Ex8Contract {

    abstract class Presenter(t: View) : BasePresenter<View>(t) {
        abstract fun startTimer()
        abstract fun onStart()
        abstract fun onStop()
        abstract fun blockClick()
        abstract fun bind(activity: AppCompatActivity)

    }

    interface View : BaseView {

        fun onSetFigure1(res: Int)
        fun onSetFigure2(res: Int)
        fun onSetTimerTick(time: Long)
        fun showLevelPlay()
        fun showAnimateGreen()
        fun showAnimateRed()
        fun onSetFinish(rounds: MutableList<Round>, countErrors: Int)
    }
}
