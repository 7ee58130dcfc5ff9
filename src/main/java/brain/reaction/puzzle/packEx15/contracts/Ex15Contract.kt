/*
 * Defines the two sides of the exercise: the view receives timer ticks, block visibility, target
 * lists with an orientation, hit and miss animations and the final results, while the presenter is
 * bound to an activity and forwards lifecycle calls and block clicks.
 */
package brain.reaction.puzzle.packEx15.contracts

import androidx.appcompat.app.AppCompatActivity
import brain.reaction.puzzle.base.BasePresenter
import brain.reaction.puzzle.base.BaseView
import brain.reaction.puzzle.packFinish.models.Round

interface Ex15Contract {
    interface View: BaseView {
        fun onSetTimerTick(it: Long)
        fun showLevelPlay()
        fun onSetFinish(rounds: List<Round>, countErrors: Int)
        fun onShowBlocks(it: List<Boolean>)
        fun onSetOrientation(it: List<Boolean>, orient: Int)
        fun showAnimateGreen()
        fun showAnimateRed()
    }
    abstract class Presenter(t: View): BasePresenter<View>(t) {
        abstract fun bind(activity: AppCompatActivity)
        abstract fun onStart()
        abstract fun startTimer()
        abstract fun onStop()
        abstract fun clickBlock(i: Int)
    }
}
