/*
 * Declares the view callbacks and presenter actions for a grid exercise whose cells hold boolean
 * states. Presenter subclasses receive their view through `BasePresenter` and must implement
 * binding, timer, click and lifecycle handling.
 */
package brain.reaction.puzzle.packEx12.contracts

import androidx.appcompat.app.AppCompatActivity

import brain.reaction.puzzle.base.BasePresenter
import brain.reaction.puzzle.base.BaseView
import brain.reaction.puzzle.packFinish.models.Round

interface Ex12Contract {

    interface View : BaseView {

        /**
         * Sets the closed state of the cell at `index`.
         */
        fun onSetAllClose(index: Int, it: Boolean)

        fun onSetStat(index: Int, stat: Boolean)
        fun onSetTimerTick(it: Long)
        /**
         * Receives the recorded rounds and the total number of wrong clicks when the exercise
         * ends.
         */
        fun onSetFinish(rounds: List<Round>, countErrors: Int)

        fun showAnimateRed()
        fun showAnimateGreen()

        fun showLevelPlay()
    }

    abstract class Presenter(t: View) : BasePresenter<View>(t) {

        abstract fun bind(activity: AppCompatActivity)
        abstract fun timerTickChanges(it: Long)
        abstract fun clickBlock(index: Int)

        abstract fun onStart()
        abstract fun onStop()

        abstract fun startTimer()

    }
}
