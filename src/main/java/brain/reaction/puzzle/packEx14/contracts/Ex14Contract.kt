/*
 * Defines how the swipe-direction exercise screen and its presenter talk to each other. The view
 * receives timer ticks, the direction to show with its pointer type, green or red feedback and the
 * final rounds. The presenter receives binding, lifecycle, timer and swipe calls.
 */
package brain.reaction.puzzle.packEx14.contracts

import androidx.appcompat.app.AppCompatActivity
import brain.reaction.puzzle.base.BasePresenter
import brain.reaction.puzzle.base.BaseView
import brain.reaction.puzzle.packEx14.models.Ex14ViewModel
import brain.reaction.puzzle.packFinish.models.Round

interface Ex14Contract {

    interface View: BaseView {

        fun onSetTimerTick(tick: Long)
        fun showLevelPlay()
        fun onSetDirection(direction: Ex14ViewModel.Direction, typePointer: Int)
        fun showAnimateGreen()
        fun showAnimateRed()
        fun onSetFinish(rounds: MutableList<Round>, countErrors: Int)
        fun animateTranslate(direction: Ex14ViewModel.Direction, typePointer: Int)

    }

    abstract class Presenter(view: View) : BasePresenter<View>(view) {
        abstract fun bind(activity: AppCompatActivity)
        abstract fun startTimer()
        abstract fun onStart()
        abstract fun onStop()
        /**
         * In Ex14Presenter, shows a direction that differs from prev and opens a round if none is
         * open.
         */
        abstract fun nextPlayAsync(prev: Ex14ViewModel.Direction)
        abstract fun swipe(direction: Ex14ViewModel.Direction)
    }

}
