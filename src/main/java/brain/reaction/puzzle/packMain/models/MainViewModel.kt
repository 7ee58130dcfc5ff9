/*
 * Keeps main-screen state in an AndroidViewModel so it survives configuration changes. The
 * purchase and product-detail LiveData are taken from the billingClientLifecycle object that the
 * application exposes, so billing updates reach observers here. The remaining fields are plain
 * mutable UI state that screens read and write directly.
 */
package brain.reaction.puzzle.packMain.models

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import brain.reaction.puzzle.ReflexApp

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

open class MainViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The cast requires the running Application to be a ReflexApp, and the constructor throws if
     * it is not.
     */
    val purchases: MutableLiveData<List<Purchase>> = (application as ReflexApp).billingClientLifecycle.purchases
    val skusWithSkuDetails: MutableLiveData<Map<String, ProductDetails>> = (application as ReflexApp).billingClientLifecycle.skusWithSkuDetails
    var startSession = true
    val mapNotificationOpen = mutableMapOf<String, Boolean>()
    var openRandoms: List<MainSingle.Exercise> = listOf()
    var adsIdExercises: Int? = null
    var topOne = 0
    var topText1Visible = false
    var topText2Visible = false
    var indexRandom = 0
}
