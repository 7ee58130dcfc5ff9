/*
 * Checks that Cache reads back a Config saved under a key, while a keyless Cache finds nothing. It
 * also checks that the interstitial ad cache, once marked initialized and loaded, holds an ad, and
 * that showing it calls the caller's closed callback and leaves the cache empty.
 */
package brain.reaction.puzzle.shared

import android.app.Activity
import brain.reaction.puzzle.network.pojos.Config
import brain.reaction.puzzle.packMain.models.InterstitialAdMobCache
import brain.reaction.puzzle.utils.Cache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CacheAndAdTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun cacheReadsBackWhatItWroteUnderItsKey() {
        Cache(Config::class.java, app, "k").sava(Config(3, listOf(1, 4)))

        assertEquals(Config(3, listOf(1, 4)), Cache(Config::class.java, app, "k").cache)
        // A Cache made without a key reads another slot, so the value written under "k" is not
        // seen here.
        assertNull(Cache(Config::class.java, app).cache)
    }

    @Test
    fun shownAdReachesTheCallersClosedCallback() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        InterstitialAdMobCache.initializeDone()
        InterstitialAdMobCache.loadAdMobInterstitial(activity.application)
        // Runs the posted load work so the loaded ad is in place before the check.
        ShadowLooper.idleMainLooper()
        assertTrue(InterstitialAdMobCache.isNotNull())

        var closed = false
        // The flag changes only through this callback, so a true value shows that the show path
        // handed the caller's callback on.
        val onClosed = { closed = true }
        InterstitialAdMobCache.showInterstitial(activity, onClosed)
        ShadowLooper.idleMainLooper()

        assertTrue(closed)
        // After showing, the cache no longer holds the ad, so a new load is needed before the next
        // show.
        assertFalse(InterstitialAdMobCache.isNotNull())
    }
}
