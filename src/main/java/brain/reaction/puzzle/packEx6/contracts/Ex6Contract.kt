/*
 * Pairs a view that colours blocks by position, shows timer ticks, plays green or red feedback and
 * finally receives the rounds and error count, with a presenter that takes block taps, starts the
 * timer and follows the screen's start and stop events.
 */
package brain.reaction.puzzle.packEx6.contracts

import androidx.appcompat.app.AppCompatActivity
import brain.reaction.puzzle.base.BasePresenter
import brain.reaction.puzzle.base.BaseView
import brain.reaction.puzzle.packFinish.models.Round

class Ex6Contract {

    interface View : BaseView {
        fun onSetBlockColor(position:Int, inxColor:Int)
        fun showLevelPlay()
        fun onSetTimerTick(time: Long)
        fun showAnimateGreen()
        fun showAnimateRed()
        fun onSetFinish(rounds:List<Round>,countErrors:Int)
    }

    abstract class Presenter(view: View) :
        BasePresenter<View>(view) {
        abstract fun bind(activity: AppCompatActivity)
        abstract fun clickBlock(position:Int)
        abstract fun startTimer()
        abstract fun onStop()
        abstract fun onStart()
    }

}
