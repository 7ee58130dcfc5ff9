/*
 * Declares the contract between a puzzle screen's presenter, which takes block clicks, lifecycle
 * calls and timer starts, and its view, which shows animations, numbers, titles, timer ticks and
 * finished rounds.
 */
package unnamed

import androidx.appcompat.app.AppCompatActivity
import brain.reaction.puzzle.base.BasePresenter
import brain.reaction.puzzle.base.BaseView
import brain.reaction.puzzle.packFinish.models.Round

interface Ex11Contract {
    /**
     * Receives its View in the constructor and hands it to BasePresenter.
     */
    abstract class Presenter(t: View) : BasePresenter<View>(t) {
        abstract fun clickBlock(pos: Int)
        abstract fun onStop()
        abstract fun onStart()
        abstract fun bind(activity: AppCompatActivity)
        abstract fun startTimer()
    }

    interface View : BaseView {
        fun showAnimateGreen()
        fun showAnimateRed()
        fun showLevelPlay()
        fun onSetNum(pos: Int, num: Int)
        fun onSetTitle(num: Int)
        fun onSetFinish(rounds: List<Round>, countErrors: Int)
        fun onSetTimerTick(sec: Long)
    }
}
