package brain.reaction.puzzle.billing

import android.app.Activity
import android.app.Application
import android.util.Log

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

import java.util.concurrent.ConcurrentHashMap

/**
 * The app's one Play Billing client. Screens that sell or check premium add it as a lifecycle
 * observer: onCreate connects (building a new client after destroy), onDestroy ends the
 * connection. Once connected it loads the product details of the subscriptions sub_m and
 * sub_y_nofree and of the one-time product open_all, loads the owned purchases of both types and
 * acknowledges the purchased ones not yet acknowledged. With no Play Store nothing answers, so
 * purchases keeps no value and the app stays unpaid.
 */
class BillingClientLifecycle private constructor(
    private val app: Application
) : DefaultLifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener {

    /** Owned purchases (state PURCHASED) of both product types. */
    val purchases = MutableLiveData<List<Purchase>>()

    /** Product details keyed by product id. */
    val skusWithSkuDetails = MutableLiveData<Map<String, ProductDetails>>()

    /** The purchases reported by each completed purchase flow, delivered once. */
    val purchaseUpdateEvent = SingleLiveEvent<List<Purchase>>()

    private var billingClient: BillingClient? = null

    @Volatile
    private var connecting = false

    private val ownedByType = ConcurrentHashMap<String, List<Purchase>>()
    private val boughtByToken = ConcurrentHashMap<String, Purchase>()
    private val detailsById = ConcurrentHashMap<String, ProductDetails>()

    override fun onCreate(owner: LifecycleOwner) {
        val client = billingClient ?: BillingClient.newBuilder(app)
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
            .also { billingClient = it }
        if (!client.isReady && !connecting) {
            connecting = true
            client.startConnection(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        destroy()
    }

    /**
     * Ends the connection. A closed client can't be used again, so the next onCreate builds a
     * new one.
     */
    fun destroy() {
        billingClient?.endConnection()
        billingClient = null
        connecting = false
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        connecting = false
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.w(TAG, "Billing setup: ${billingResult.responseCode} ${billingResult.debugMessage}")
            return
        }
        queryProductDetails(BillingClient.ProductType.SUBS, listOf(SKU_SUB_M, SKU_SUB_Y))
        queryProductDetails(BillingClient.ProductType.INAPP, listOf(SKU1))
        queryPurchases()
    }

    override fun onBillingServiceDisconnected() {
        connecting = false
        Log.w(TAG, "Billing service disconnected")
    }

    /**
     * Products of one type per query: the library rejects a list that mixes types.
     */
    private fun queryProductDetails(productType: String, productIds: List<String>) {
        val client = billingClient ?: return
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productIds.map { id ->
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(id)
                    .setProductType(productType)
                    .build()
            })
            .build()
        client.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                productDetailsList.forEach { detailsById[it.productId] = it }
                skusWithSkuDetails.postValue(HashMap(detailsById))
            } else {
                Log.w(TAG, "Product details ($productType): ${billingResult.responseCode} ${billingResult.debugMessage}")
            }
        }
    }

    private fun queryPurchases() {
        for (productType in listOf(BillingClient.ProductType.SUBS, BillingClient.ProductType.INAPP)) {
            val client = billingClient ?: return
            val params = QueryPurchasesParams.newBuilder().setProductType(productType).build()
            client.queryPurchasesAsync(params) { billingResult, purchaseList ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    ownedByType[productType] = purchaseList.filter {
                        it.purchaseState == Purchase.PurchaseState.PURCHASED
                    }
                    postOwned()
                    acknowledge(purchaseList)
                } else {
                    Log.w(TAG, "Purchases ($productType): ${billingResult.responseCode} ${billingResult.debugMessage}")
                }
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, updated: MutableList<Purchase>?) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || updated == null) {
            Log.i(TAG, "Purchase flow: ${billingResult.responseCode} ${billingResult.debugMessage}")
            return
        }
        purchaseUpdateEvent.postValue(updated)
        // The new purchases count as owned at once, before any query of owned purchases.
        updated.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            .forEach { boughtByToken[it.purchaseToken] = it }
        postOwned()
        acknowledge(updated)
    }

    private fun postOwned() {
        purchases.postValue((ownedByType.values.flatten() + boughtByToken.values).distinctBy { it.purchaseToken })
    }

    private fun acknowledge(purchaseList: List<Purchase>) {
        val client = billingClient ?: return
        purchaseList.filter {
            it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged
        }.forEach { purchase ->
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            client.acknowledgePurchase(params) { billingResult ->
                Log.d(TAG, "Acknowledge ${purchase.products}: ${billingResult.responseCode}")
            }
        }
    }

    /**
     * Returns the library's response code; without a connection the flow is not started.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): Int {
        val client = billingClient
        if (client == null || !client.isReady) {
            Log.e(TAG, "launchBillingFlow: billing client not ready")
            return BillingClient.BillingResponseCode.SERVICE_DISCONNECTED
        }
        return client.launchBillingFlow(activity, params).responseCode
    }

    companion object {
        private const val TAG = "BillingLifecycle"

        @Volatile
        private var instance: BillingClientLifecycle? = null

        fun getInstance(app: Application): BillingClientLifecycle {
            return instance ?: synchronized(this) {
                instance ?: BillingClientLifecycle(app).also { instance = it }
            }
        }
    }
}
