/*
 * Defines the two sides of the exercise screen: the view receives timer ticks, level display,
 * green or red feedback and the final results, while the presenter is driven by lifecycle calls,
 * timer start and block taps.
 */
package brain.reaction.puzzle.packEx10.contracts

import androidx.appcompat.app.AppCompatActivity
import brain.reaction.puzzle.base.BasePresenter
import brain.reaction.puzzle.base.BaseView
import brain.reaction.puzzle.packFinish.models.Round

interface Ex10Contract {
    interface View : BaseView {
        fun showLevelPlay()
        fun onSetTimerTick(it: Long)
        fun onSetFinish(rounds: MutableList<Round>, countErrors: Int)
        fun showAnimateGreen()
        fun showAnimateRed()
    }

    abstract class Presenter(t: View) : BasePresenter<View>(t) {
        abstract fun startTimer()
        abstract fun bind(activity: AppCompatActivity)
        abstract fun onStop()
        abstract fun onStart()
        abstract fun onDestroy()
        abstract fun clickBlock()
    }
}
