/*
 * Checks that a billing lifecycle observer attached to a hand-driven lifecycle leaves the purchase
 * list empty while nothing answers, and that once a purchase is posted to its purchases LiveData,
 * NotesViewModel's premium flag turns true after the main looper runs.
 */
package brain.reaction.puzzle.shared

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import brain.reaction.puzzle.ReflexApp
import brain.reaction.puzzle.packMain.models.NotesViewModel
import com.android.billingclient.api.Purchase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BillingTest {
    @Test
    fun staysUnpaidWhenNothingAnswersUntilATestPostsAPurchase() {
        val app = RuntimeEnvironment.getApplication() as ReflexApp
        val billing = app.billingClientLifecycle
        // A bare owner whose registry the test moves by hand, so the billing observer sees exactly
        // the states set below.
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this)
        }
        owner.lifecycle.addObserver(billing)
        owner.lifecycle.currentState = Lifecycle.State.CREATED
        ShadowLooper.idleMainLooper()
        val notes = NotesViewModel(app)

        // Before any purchase, premium reads false, not null, so the view model gives it a
        // starting value.
        assertTrue(billing.purchases.value.isNullOrEmpty())
        assertEquals(false, notes.premium.value)

        // A purchase built from its JSON and an empty signature, with productId sub_m; setting
        // value directly stands in for an answer from the store.
        billing.purchases.value = listOf(Purchase("""{"productId":"sub_m","purchaseToken":"t","purchaseState":0}""", ""))
        ShadowLooper.idleMainLooper()

        assertEquals(true, notes.premium.value)
        // Ends the lifecycle the observer was added to, after the assertions.
        owner.lifecycle.currentState = Lifecycle.State.DESTROYED
    }
}
