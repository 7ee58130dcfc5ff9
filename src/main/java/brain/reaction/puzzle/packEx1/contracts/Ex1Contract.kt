/*
 * Declares the presenter and view pair for a reaction exercise. The activity binds the presenter
 * and pauses or resumes its timer, and the presenter calls back to light, clear or animate the
 * target and to report the results.
 */
package brain.reaction.puzzle.packEx1.contracts

import androidx.appcompat.app.AppCompatActivity
import brain.reaction.puzzle.base.BasePresenter
import brain.reaction.puzzle.base.BaseView
import brain.reaction.puzzle.packFinish.models.Round

interface Ex1Contract {
    abstract class Presenter(t: View) : BasePresenter<View>(t) {
        abstract fun startTimer()
        abstract fun onStop()
        abstract fun onStart()
        abstract fun blockClick()
        abstract fun bind(appCompatActivity: AppCompatActivity, idEx: Int)
    }

    interface View : BaseView {
        fun showAnimateGreen()
        fun emptyColor()
        fun turnOnColor(num: Long)
        fun showAnimateRed()
        fun onSetTimerTick(it: Long?)
        fun showLevelPlay()
        fun onSetFinish(rounds: MutableList<Round>, idEx: Int, countErrors: Int)
    }
}
