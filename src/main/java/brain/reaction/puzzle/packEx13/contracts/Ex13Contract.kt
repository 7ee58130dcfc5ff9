/*
 * Declares the contract between the Ex13 screen and its presenter: the view receives colour
 * blocks, the current colour, timer ticks, feedback animations and the final rounds with an error
 * count. The presenter takes the activity, block clicks, a timer start and lifecycle stop and
 * start.
 */
package brain.reaction.puzzle.packEx13.contracts

import androidx.appcompat.app.AppCompatActivity

import brain.reaction.puzzle.base.BasePresenter
import brain.reaction.puzzle.base.BaseView
import brain.reaction.puzzle.packEx13.models.Ex13ViewModel
import brain.reaction.puzzle.packFinish.models.Round

interface Ex13Contract {

    interface View : BaseView {
        fun onSetColorBlocks(blocks: List<Ex13ViewModel.Color9>)
        fun onSetTimerTick(time: Long)
        fun onSetCurrent(current: Ex13ViewModel.Color9)
        fun showLevelPlay()
        fun showAnimateGreen()
        fun showAnimateRed()
        fun onSetFinish(rounds: MutableList<Round>, countErrors: Int)
    }

    abstract class Presenter(t: View) : BasePresenter<View>(t) {
        abstract fun bind(activity: AppCompatActivity)
        abstract fun clickBlock(i: Int)
        abstract fun startTimer()
        abstract fun onStop()
        abstract fun onStart()
    }
}
