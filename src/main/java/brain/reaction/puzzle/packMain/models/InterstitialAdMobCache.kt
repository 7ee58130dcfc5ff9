/*
 * Keeps two AdMob interstitial ads cached in process-wide state: a main slot and a separate "Back"
 * slot, each with its own ad unit, load time and loading flag. Nothing loads until initializeDone
 * has been called. After that, each loadAdMobInterstitial call first refills the Back slot, then
 * discards a main ad that is an hour old and requests a new one unless a request is already
 * running or an ad is cached. Load results and the end of a show both pass through setInterstitial
 * or setInterstitialBack, which free the slot so the next load call can refill it.
 */
package brain.reaction.puzzle.packMain.models

import android.app.Activity
import android.app.Application
import brain.reaction.puzzle.utils.MyAnalytics
import brain.reaction.puzzle.utils.MyUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.lang.ref.WeakReference

object InterstitialAdMobCache {

    /**
     * Time of the last set for each slot, including when the slot is cleared, so the one-hour age
     * is counted from that moment.
     */
    private var loadedTime: Long = System.currentTimeMillis()
    private var loadedTimeBack: Long = System.currentTimeMillis()

    // A cached ad is treated as stale one hour after it was loaded
    fun isOld(): Boolean {
        // Example: loaded at 10:00:00.000; 1*60*60*1000 = 3,600,000 ms, so from exactly
        // 11:00:00.000 this returns true because of the <=.
        return loadedTime + 1 * 60 * 60 * 1000 <= System.currentTimeMillis()
    }

    fun isOldBack(): Boolean {
        return loadedTimeBack + 1 * 60 * 60 * 1000 <= System.currentTimeMillis()
    }

    /**
     * A null slot means the ad was never loaded, failed to load, was shown, or was dropped as
     * stale.
     */
    internal var interstitialAd: InterstitialAd? = null
    internal var interstitialAdBack: InterstitialAd? = null
    /**
     * Stops a second request while one is still in flight; only the two setters clear these flags.
     */
    private var isLoading = false
    private var isLoadingBack = false

    /**
     * Volatile, so a write by initializeDone on one thread is seen by loadAdMobInterstitial on
     * another.
     */
    @Volatile
    private var onInitialized = false

    private fun adIsLoadingBack(): Boolean {
        return isLoadingBack
    }

    private fun loadingStartBack(load: Boolean) {
        isLoadingBack = load
    }

    private fun adIsLoading(): Boolean {
        return isLoading
    }

    private fun loadingStart(load: Boolean) {
        isLoading = load
    }

    /**
     * With no cached ad, both ?. calls do nothing, so no callback is attached and onAdClosed is
     * not invoked.
     */
    fun showInterstitial(activity: Activity, onAdClosed: (() -> Unit)? = null) {
        // The activity is held weakly; the impression is not tracked if it is already gone.
        val activityRef = WeakReference(activity)

        interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                // Dismissal and show failure both empty the slot and then run onAdClosed, so the
                // caller resumes either way.
                interstitialAd?.fullScreenContentCallback = null
                setInterstitial(null, System.currentTimeMillis())
                onAdClosed?.invoke()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                interstitialAd?.fullScreenContentCallback = null
                setInterstitial(null, System.currentTimeMillis())
                onAdClosed?.invoke()
            }

            override fun onAdImpression() {
                activityRef.get()?.let {
                    val analytics = MyAnalytics(it)
                    analytics.trackAdShow(MyUtils.installDate(it))
                }
            }
        }


        interstitialAd?.show(activity)
    }

    /**
     * Same flow as showInterstitial, using the Back slot and its setter.
     */
    fun showInterstitialBack(activity: Activity, onAdClosed: (() -> Unit)? = null) {
        val activityRef = WeakReference(activity)

        interstitialAdBack?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                interstitialAdBack?.fullScreenContentCallback = null
                setInterstitialBack(null, System.currentTimeMillis())
                onAdClosed?.invoke()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                interstitialAdBack?.fullScreenContentCallback = null
                setInterstitialBack(null, System.currentTimeMillis())
                onAdClosed?.invoke()
            }

            override fun onAdImpression() {
                activityRef.get()?.let {
                    val analytics = MyAnalytics(it)
                    analytics.trackAdShow(MyUtils.installDate(it))
                }
            }
        }

        interstitialAdBack?.show(activity)
    }

    fun loadAdMobInterstitial(app: Application) {
        // Before initialization the whole call is ignored, including the Back slot.
        if(onInitialized) {
            loadAdMobInterstitialBack(app)
            if (isOld()) {
                interstitialAd = null
            }
            // Example: an ad loaded 30 minutes ago returns here; at 61 minutes it was nulled
            // above, so a new request starts.
            if (adIsLoading() || isNotNull()) return
            loadingStart(true)
            val adRequest = AdRequest.Builder().build()

            InterstitialAd.load(app, "ca-app-pub-0000000000000000/0000000000", adRequest, object :
                InterstitialAdLoadCallback() {
                // Storing null also clears the loading flag, so a later call retries.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    setInterstitial(null, System.currentTimeMillis())
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    setInterstitial(ad, System.currentTimeMillis())
                }
            })
        }
    }

    /**
     * Runs only through loadAdMobInterstitial after initialization and follows the same stale,
     * loading and cached checks.
     */
    private fun loadAdMobInterstitialBack(app: Application) {
        if (isOldBack()) {
            interstitialAdBack = null
        }
        if (adIsLoadingBack() || isNotNullBack()) return
        loadingStartBack(true)
        val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(app, "ca-app-pub-0000000000000000/1111111111", adRequest, object :
            InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                setInterstitialBack(null, System.currentTimeMillis())
            }

            override fun onAdLoaded(ad: InterstitialAd) {
                setInterstitialBack(ad, System.currentTimeMillis())
            }
        })

    }

    /**
     * Shared end point for loads and shows: stores the ad or null, stamps the time and ends the
     * loading state.
     */
    internal fun setInterstitial(interstitial: InterstitialAd?, time: Long) {
        interstitialAd = interstitial
        loadedTime = time
        isLoading = false
    }

    internal fun setInterstitialBack(interstitial: InterstitialAd?, time: Long) {
        interstitialAdBack = interstitial
        loadedTimeBack = time
        isLoadingBack = false
    }

    fun isNotNull(): Boolean {
        return interstitialAd != null
    }

    fun isNotNullBack(): Boolean {
        return interstitialAdBack != null
    }

    /**
     * Only opens the gate and starts no request; loadAdMobInterstitial has to be called after
     * this.
     */
    fun initializeDone() {
        onInitialized = true
    }
}
