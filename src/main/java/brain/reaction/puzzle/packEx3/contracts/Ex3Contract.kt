/*
 * Defines the contract for this reaction exercise. The View receives display commands: level
 * layout, timer ticks, lighting the block, feedback animations and final results. The Presenter
 * receives lifecycle calls and taps.
 */
package brain.reaction.puzzle.packEx3.contracts

import brain.reaction.puzzle.base.BasePresenter
import brain.reaction.puzzle.base.BaseView
import brain.reaction.puzzle.packEx3.views.Ex3Activity
import brain.reaction.puzzle.packFinish.models.Round

interface Ex3Contract {
    interface View : BaseView {
        fun showLevelPlay()
        fun emptyColor()
        fun showAnimateGreen()
        fun showAnimateRed()
        fun onSetTimerTick(it: Long)
        fun onSetRedPoint()
        fun turnOnColor(createTime: Long)
        /**
         * Receives every recorded round plus the number of taps made before the block lit.
         */
        fun onSetFinish(rounds: List<Round>, countErrors: Int)
    }

    abstract class Presenter(view: View) : BasePresenter<View>(view) {
        abstract fun bind(act: Ex3Activity)
        abstract fun startTimer()
        abstract fun onStop()
        abstract fun onStart()
        abstract fun blockClick()
    }
}
