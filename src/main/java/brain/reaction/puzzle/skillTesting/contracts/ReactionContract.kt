/*
 * Defines the reaction test's view callbacks and abstract presenter: the presenter handles play,
 * icon clicks, level changes and saving, and pushes image pairs, view counts, hide states and the
 * finish, level-done or error animations back to the view.
 */
package brain.reaction.puzzle.skillTesting.contracts

import androidx.fragment.app.FragmentActivity
import brain.reaction.puzzle.base.BasePresenter
import brain.reaction.puzzle.base.BaseView
import brain.reaction.puzzle.skillTesting.models.AnimateNum

object ReactionContract {

    interface View : BaseView {
        fun onShowBlockPlay()
        fun onSetImgs(imgs:List<Pair<Int, Int>>, clickable:List<Int>, level:Int)
        fun onSetCountViews(count: Int)
        fun onShowAnimFinish()
        fun onShowAnimLevelDone()
        fun onShowFinishScreen()
        fun onShowAnimateError()
        fun onSetHide(hide: Boolean, level:Int, animated:Boolean)
    }

    abstract class Presenter(view: View) : BasePresenter<View>(view), AnimateNum.AnimateInterface{
        abstract fun bind(activity: FragmentActivity)
        abstract fun play()
        /**
         * The index is nullable, so implementations must cope with a click that carries no index.
         */
        abstract fun clickIcon(ind: Int?)
        abstract fun nextLevel()
        abstract fun getTimeOfStart(): Long
        abstract fun isStartLevel(): Boolean
        abstract fun onISave()
    }


}
