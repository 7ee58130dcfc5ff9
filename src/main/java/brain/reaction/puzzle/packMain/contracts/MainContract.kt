/*
 * Ties the main screen's view to its presenter: the view also receives the enclosed dialog's
 * choices and shows achievement dialogs, while the presenter exposes online-user data as LiveData
 * for observers.
 */
package brain.reaction.puzzle.packMain.contracts

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.MutableLiveData

import brain.reaction.puzzle.base.BasePresenter
import brain.reaction.puzzle.base.BaseView
import brain.reaction.puzzle.network.pojos.Online
import brain.reaction.puzzle.packMain.dialogs.EnclosedDialog
import brain.reaction.puzzle.packMain.models.AchievementUtils

interface MainContract {

    interface MainView : BaseView, EnclosedDialog.Listener {
        fun lifecycleScopeActivity(): LifecycleCoroutineScope
        /**
         * The pair's second achievement is nullable.
         */
        fun showDialogAchievement(achiev: Pair<AchievementUtils.Achievement, AchievementUtils.Achievement?>)

    }

    abstract class MainPresenter(view: MainView) : BasePresenter<MainView>(view) {
        abstract fun onResume()
        abstract fun bind()
        abstract val usersOnline: MutableLiveData<Online>
    }
}
