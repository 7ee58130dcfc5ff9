/*
 * Defines the pair that runs a tap-when-the-tone-plays exercise. The presenter receives lifecycle
 * calls, block taps and a bind to the activity, and answers through the view with timer text, the
 * play layout, green or red feedback and the final rounds.
 */
package brain.reaction.puzzle.packEx9.contracts

import androidx.appcompat.app.AppCompatActivity
import brain.reaction.puzzle.base.BasePresenter
import brain.reaction.puzzle.base.BaseView
import brain.reaction.puzzle.packFinish.models.Round

interface Ex9Contract {
    interface View : BaseView {
        fun showLevelPlay()
        fun onSetTimerTick(it: Long)
        fun onSetFinish(rounds: List<Round>, countErrors: Int)
        fun showAnimateGreen()
        fun showAnimateRed()
    }

    abstract class Presenter(t: View) : BasePresenter<View>(t) {
        abstract fun startTimer()
        abstract fun onStop()
        abstract fun onStart()
        abstract fun onDestroy()
        abstract fun clickBlock()
        abstract fun bind(activity: AppCompatActivity)
    }
}
