/*
 * Defines the memory test's view callbacks and abstract presenter: the view receives block lists,
 * the play screen, level completion and the finish screen, while the presenter drives timing,
 * play, block opening and level changes.
 */
package brain.reaction.puzzle.skillTesting.contracts

import androidx.fragment.app.FragmentActivity
import brain.reaction.puzzle.base.BasePresenter
import brain.reaction.puzzle.base.BaseView
import brain.reaction.puzzle.skillTesting.models.AnimateNum
import brain.reaction.puzzle.skillTesting.models.Block

object MemoryContract {

    interface View : BaseView {

        fun onSetBlocks(list: List<Block>)
        fun onShowBlockPlay()
        fun onSetDoneLevel(isDone:Boolean)
        fun onShowFinishScreen()
    }

    /**
     * Implementing AnimateInterface means the presenter supplies the countdown that AnimateNum
     * reads and writes instead of its own local value.
     */
    abstract class Presenter(view: View) : BasePresenter<View>(view), AnimateNum.AnimateInterface{

        abstract fun bind(activity: FragmentActivity)
        abstract fun timeOfStart()
        abstract fun getTimeOfStart(): Long
        abstract fun play()
        abstract fun blockOpen()
        abstract fun nextLevel()
        abstract val idx: Int
        abstract fun isStartLevel(): Boolean
    }


}
