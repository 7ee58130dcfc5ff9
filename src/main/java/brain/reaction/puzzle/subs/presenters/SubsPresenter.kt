/*
 * Wires the subscription screen to SubsViewModel. bind fetches the view model, attaches the
 * billing lifecycle to the activity, and observes product details, purchase updates and buy
 * events. Product details fill the view and, once both plans are known, the yearly saving. A
 * matching purchase ends the flow through purchasesDone. bind must run before selectTariffPlan or
 * buy, since both use the lateinit viewModel.
 */
package brain.reaction.puzzle.subs.presenters

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import brain.reaction.puzzle.packMain.models.DayChecker
import brain.reaction.puzzle.subs.contracts.SubsContract
import brain.reaction.puzzle.subs.models.SubsViewModel

import com.android.billingclient.api.ProductDetails

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubsPresenter(view: SubsContract.View) : SubsContract.Presenter(view) {

    lateinit var viewModel: SubsViewModel

    override fun bind(appCompatActivity: AppCompatActivity) {

        viewModel = ViewModelProvider(appCompatActivity)[SubsViewModel::class.java]
        appCompatActivity.lifecycle.addObserver(viewModel.billingClientLifecycle)

        viewModel.skusWithSkuDetails.observe(appCompatActivity) { map ->
            var skuM: ProductDetails? = null
            var skuY: ProductDetails? = null
            map?.get("sub_m")?.let {
                skuM = it
                view?.setSubM(it)
            }
            map?.get("sub_y_nofree")?.let {
                skuY = it
                view?.setSubY(it)
            }
            // The saving is computed only when both plans arrived in the same map.
            if (skuM != null && skuY != null) {
                calcCheaper(skuM!!, skuY!!)
            }
        }

        viewModel.purchaseUpdateEvent.observe(appCompatActivity) { list ->
            val res = list.find {
                val item = it.products.first()
                // Any one matching purchase triggers purchasesDone once per update, and each
                // purchase is judged by its first product id.
                item == "sub_y_nofree" || item == "sub_m" || item == "open_all"
            }
            if (res != null) {
                this.view?.purchasesDone()
            }
        }

        viewModel.buyEvent.observe(appCompatActivity) { params ->
            viewModel.billingClientLifecycle.launchBillingFlow(appCompatActivity, params)
        }

        this.view?.let { v ->
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                DayChecker(v.context).commit()
            }
        }

    }

    // Percentage saved by the yearly plan compared to twelve monthly payments
    private fun calcCheaper(skuM: ProductDetails, skuY: ProductDetails) {
        val priceM = skuM.subscriptionOfferDetails?.firstOrNull()
            ?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceAmountMicros ?: 0L
        val priceY = skuY.subscriptionOfferDetails?.firstOrNull()
            ?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceAmountMicros ?: 0L
        // For 1,000,000 micros a month and 9,000,000 a year, (12,000,000 − 9,000,000) / 12,000,000
        // = 0.25, reported as 25. A monthly price of 0 gives NaN or negative infinity instead of
        // throwing.
        val cheaper = (priceM*12 - priceY).toFloat()/(priceM*12.0f)
        view?.onSetCheaperView(cheaper*100)
    }

    override fun selectTariffPlan(select: Int) {
        viewModel.selected = select
    }

    override fun buy() {
        when (viewModel.selected) {
            1 -> {
                viewModel.buy("sub_y_nofree")
            }
            2 -> {
                viewModel.buy("sub_m")
            }
        }
    }
}
