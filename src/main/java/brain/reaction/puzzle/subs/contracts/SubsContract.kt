/*
 * Pairs the subscription screen's view callbacks with the presenter actions that supply products,
 * purchase results and the yearly saving.
 */
package brain.reaction.puzzle.subs.contracts

import androidx.appcompat.app.AppCompatActivity

import brain.reaction.puzzle.base.BasePresenter
import brain.reaction.puzzle.base.BaseView

import com.android.billingclient.api.ProductDetails

class SubsContract {

    interface View : BaseView {

        fun setSubM(sku: ProductDetails)
        fun setSubY(sku: ProductDetails)
        fun purchasesDone()
        /**
         * The value arrives as a percentage, already scaled by 100.
         */
        fun onSetCheaperView(cheaper: Float)
    }

    abstract class Presenter(view: View) : BasePresenter<View>(view) {

        abstract fun bind(appCompatActivity: AppCompatActivity)
        abstract fun selectTariffPlan(select: Int)
        abstract fun buy()
    }
}
