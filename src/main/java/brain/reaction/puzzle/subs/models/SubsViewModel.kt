/*
 * Holds subscription screen state that survives configuration changes and exposes the app-wide
 * billing lifecycle's product and purchase streams. The chosen plan is kept in selected. buy turns
 * a product id into billing flow parameters and posts them to buyEvent, where an activity-bound
 * observer launches the flow.
 */
package brain.reaction.puzzle.subs.models

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel

import brain.reaction.puzzle.ReflexApp
import brain.reaction.puzzle.billing.SingleLiveEvent

import com.android.billingclient.api.BillingFlowParams

class SubsViewModel(application: Application) : AndroidViewModel(application) {

    val purchases = (application as ReflexApp).billingClientLifecycle.purchases
    val skusWithSkuDetails = (application as ReflexApp).billingClientLifecycle.skusWithSkuDetails
    val buyEvent = SingleLiveEvent<BillingFlowParams>()

    val billingClientLifecycle = (application as ReflexApp).billingClientLifecycle

    val purchaseUpdateEvent = (application as ReflexApp).billingClientLifecycle.purchaseUpdateEvent

    /**
     * When the presenter buys, 1 selects the yearly product and 2 the monthly one, and any other
     * value buys nothing.
     */
    var selected = 1

    fun buy(sku: String) {
        val skuDetails = skusWithSkuDetails.value?.get(sku)
        if (skuDetails != null) {
            val flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(
                    listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(skuDetails)
                            .setOfferToken(
                                skuDetails.subscriptionOfferDetails?.first()?.offerToken ?: return
                            )
                            .build()
                    )
                )
                .build()
            buyEvent.postValue(flowParams)
        } else {
            Log.e("Billing", "Could not find SkuDetails to make purchase.")
        }
    }
}
