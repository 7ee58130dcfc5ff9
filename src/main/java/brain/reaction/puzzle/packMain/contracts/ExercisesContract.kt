/*
 * Pairs the exercises screen's view with its presenter in a model-view-presenter split. The
 * presenter is built around a view through BasePresenter, holds billing product details, the ad id
 * and tracking calls, and pushes results back through the view's onSet and onShow callbacks. The
 * view exposes its lifecycle coroutine scope so presenter work can be tied to the screen's
 * lifecycle. Exercises, their stats and which exercises are open arrive together through
 * onSetMainLists, while stats alone can be refreshed through onSetMainStatsList.
 */
package brain.reaction.puzzle.packMain.contracts

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope

import brain.reaction.puzzle.base.BasePresenter
import brain.reaction.puzzle.base.BaseView
import brain.reaction.puzzle.packMain.models.MainSingle
import brain.reaction.puzzle.packMain.models.OpenExercises

import com.android.billingclient.api.ProductDetails

interface ExercisesContract {

    interface ExercisesView : BaseView {
        val lifecycleScope: LifecycleCoroutineScope

        fun onShowPayScreen()
        fun onSetPremiumTrue()

        fun onShowDlgR()
        fun onSetTopChecked1(isTrue: Boolean)
        fun onSetTopChecked2(isTrue: Boolean)

        fun showPopupWindow()
        fun notifyDataChange()

        fun onSetMainStatsList(listStats: List<MainSingle.Stats>)
        fun onSetMainLists(
            listExercise: List<MainSingle.Exercise>,
            listStats: List<MainSingle.Stats>,
            openExercises: OpenExercises
        )

        fun onSetOnlineUsers(usersOnline: Int)
        fun onOpenEx(item: MainSingle.Exercise, mustSaveState: Boolean)
        /**
         * The yearly plan's saving against twelve monthly payments, in percent.
         */
        fun onSetCheaper(discount: Float)
    }

    abstract class ExercisesPresenter(view: ExercisesView) : BasePresenter<ExercisesView>(view) {
        /**
         * Nullable, so callers must handle the product details being absent.
         */
        abstract val sku1OpenAll: ProductDetails?
        abstract val adsIdExercises: Int?
        abstract fun setAdsIdExercises(value: Int)

        abstract fun textTopOne(): Boolean

        abstract fun bind(fragment: Fragment)
        abstract fun updateList(context: Context)
        abstract fun trackStartButtonPersonalized()
        abstract fun showRandomEx()

        abstract fun trackNotificationOpen(welcome: String)

    }
}
