/*
 * Defines the target test's view callbacks and abstract presenter: the presenter runs the timer,
 * follows onStart and onStop, handles block clicks and reports average speed, while the view shows
 * element numbers, errors, the green dot and the finish screen.
 */
package brain.reaction.puzzle.skillTesting.contracts

import androidx.appcompat.app.AppCompatActivity
import brain.reaction.puzzle.base.BasePresenter
import brain.reaction.puzzle.base.BaseView
import brain.reaction.puzzle.skillTesting.models.AnimateNum

object TargetContract {

    interface TargetView : BaseView {
        fun onSetNumElement(num: Int)
        fun onShowBlockPlay()
        fun error()
        fun commitPlay(onFinished: Boolean)
        fun onShowFinishScreen()
        fun onShowGreenDot(show: Boolean)
    }

    /**
     * As in the other test contracts, the presenter owns the AnimateNum countdown through
     * AnimateInterface.
     */
    abstract class Presenter(view: TargetView) : BasePresenter<TargetView>(view),
        AnimateNum.AnimateInterface{
        abstract fun bind(activity: AppCompatActivity)
        abstract fun startTimer()
        abstract fun onStart()
        abstract fun onStop()
        abstract fun isStartLevel(): Boolean
        abstract fun onClickBlock()
        abstract fun continuePlaying()
        abstract fun rippleEffect():Boolean
        abstract fun rippleEffectDone()
        abstract fun avrSpeed():Long

    }


}
