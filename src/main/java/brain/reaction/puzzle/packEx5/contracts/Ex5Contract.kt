/*
 * Declares what a colour-matching exercise screen must show: timer ticks, colour text and
 * background, colour turn-on, green or red feedback and the final rounds with their error count.
 * The presenter side adds the lifecycle hooks, activity binding, timer start and click blocking.
 */
package brain.reaction.puzzle.packEx5.contracts

import androidx.appcompat.app.AppCompatActivity
import brain.reaction.puzzle.base.BasePresenter
import brain.reaction.puzzle.base.BaseView
import brain.reaction.puzzle.packFinish.models.Round

interface Ex5Contract {
    interface View : BaseView {
        fun showLevelPlay()
        fun onSetTimerTick(it: Long)
        fun turnOnColor(it: Long)
        fun onSetColorText(findByColorText: String)
        fun onSetColorBackground(findByColor: Int)
        fun onSetFinish(rounds: List<Round>, countErrors: Int)
        fun showAnimateGreen()
        fun showAnimateRed()
    }

    abstract class Presenter(t: View) : BasePresenter<View>(t) {
        abstract fun onStart()
        abstract fun onStop()
        abstract fun bind(aca: AppCompatActivity)
        abstract fun startTimer()
        abstract fun blockClick()
    }
}
