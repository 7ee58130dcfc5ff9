/*
 * Declares the view–presenter contract for the screen shown after a game. The presenter gets the
 * exercise id, the played rounds and the error count through bind. It reports results back through
 * the view's onSet callbacks, and toMain and restartLevel handle navigation.
 */
package brain.reaction.puzzle.packFinish.contracts

import androidx.appcompat.app.AppCompatActivity
import brain.reaction.puzzle.base.BasePresenter
import brain.reaction.puzzle.base.BaseView
import brain.reaction.puzzle.packFinish.models.Round

interface FinishGameContract {

    interface View : BaseView {

        fun onSetSmiley(passed: Boolean)

        fun onSetSubSmiley()

        fun onSetSubText(subText: String?)

        fun onSetSubTextAvrTime(subText: Long)

        fun onSetSubTextMinError(subText: Long)

        fun onSetPercentErrors(countErrors: Double)

        fun onSetAverageTime(averageTime: Long)

        fun onSetResultImproved(ofChange: Long)

        fun onSetResultWorsened(ofChange: Long)

        fun onSetNoChange()

        fun onSetFirstPerformance()

        fun finishScreen()

        fun onRestartLevel(idEx: Int)

    }

    /**
     * Each presenter is built around one View instance, which is passed on to BasePresenter.
     */
    abstract class Presenter(t: View) : BasePresenter<FinishGameContract.View>(t) {

        abstract fun bind(activity: AppCompatActivity, idEx: Int, data: Array<Round>, countErrors: Int)

        abstract fun toMain()

        abstract fun restartLevel(idEx: Int)

    }

}
