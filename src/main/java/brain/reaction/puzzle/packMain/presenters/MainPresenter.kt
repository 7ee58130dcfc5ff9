/*
 * Presenter for the main screen that links the view to MainActivityViewModel and shows newly
 * earned achievements. bind must run before usersOnline is read, because bind sets the lateinit
 * viewModel and attaches the billing observer to the activity's lifecycle. Each onResume checks
 * the cached collections off the main thread. When an achievement is new, it shows that
 * achievement after a pause.
 */
package brain.reaction.puzzle.packMain.presenters

import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider

import brain.reaction.puzzle.ReflexApp
import brain.reaction.puzzle.network.pojos.Online
import brain.reaction.puzzle.packMain.contracts.MainContract
import brain.reaction.puzzle.packMain.models.AchievementUtils
import brain.reaction.puzzle.packMain.models.CollectionsTrains
import brain.reaction.puzzle.packMain.models.MainActivityViewModel
import brain.reaction.puzzle.utils.Cache

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainPresenter(t: MainContract.MainView): MainContract.MainPresenter(t){

    /**
     * Set only in bind. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: MainActivityViewModel

    private val achievementUtils: AchievementUtils by lazy { AchievementUtils() }
    override fun onResume() {

        // The job is tied to the view's lifecycle scope, so leaving the screen cancels it, even
        // during the delay. If the view is gone, nothing is launched.
        getView()?.lifecycleScopeActivity()?.launch (Dispatchers.IO) {

            val cache =getView()
                ?.context
                ?.applicationContext?.let {

                    Cache(
                        CollectionsTrains::class.java,
                        it
                    )
                }

            // Falls back to a new CollectionsTrains when the view has no context or the cache
            // yields null.
            val collectionsTrains = cache?.cache ?: CollectionsTrains() // Get the current state of collections and trains from the cache
            val context = getView()?.context?.applicationContext ?: return@launch

            val achievement = achievementUtils.checkNewAchievement(
                collectionsTrains.collections,
                context)

            // -1 means no new achievement. Any other value is an id used for the two lookups
            // below.
            if (achievement == -1) return@launch
            val achievementPair = achievementUtils.getAchievementById(
                achievement,
                context)
            // The next achievement may be null, which matches the nullable second half of the pair
            // passed to the view.
            val nextAchievementPair = achievementUtils.getNextAchievementById(achievement)
            // Delay before showing the achievement dialog
            delay(2058)

            // Switch to the Main dispatcher to perform UI-related actions
            withContext(Dispatchers.Main) {
                showDialogAchievement(Pair(achievementPair,nextAchievementPair))

            }
        }



    }

    override fun bind() {

        val context: Context? = getView()?.context

        context?.let {
            // The context must be an AppCompatActivity whose application is ReflexApp, or the cast
            // throws. The billing observer then follows that activity's lifecycle events.
            val billingClientLifecycle = ((context as AppCompatActivity).application as ReflexApp).billingClientLifecycle
            context.lifecycle.addObserver(billingClientLifecycle)

            // The provider is scoped to the activity, so a recreated activity gets the same view
            // model. initConfig still runs again on every bind.
            ViewModelProvider(context).get(MainActivityViewModel::class.java).apply {
                viewModel = this
                viewModel.initConfig()
            }
        }
    }

    private fun showDialogAchievement(achievement: Pair<AchievementUtils.Achievement, AchievementUtils.Achievement?>) {
        getView()?.showDialogAchievement(achievement)
    }

    /**
     * Reads through to the view model on each access, so bind must already have run.
     */
    override val usersOnline: MutableLiveData<Online>
        get() = viewModel.usersOnline

}
