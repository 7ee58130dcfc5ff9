/*
 * Keeps the skill test's in-progress counters, speeds and read times, and exposes the app's
 * billing lifecycle object. On creation it asks the Play review library for a review flow. It
 * stores the ReviewInfo only if that request succeeds, so reviewInfo stays null until then and
 * after a failure.
 */
package brain.reaction.puzzle.skillTesting.models

import androidx.lifecycle.ViewModel
import brain.reaction.puzzle.ReflexApp
import brain.reaction.puzzle.billing.BillingClientLifecycle
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

class TestingViewModel : ViewModel(){

    var step = 0
    var screen = 0
    var rippleEffectMemory = true
    var rippleEffectReaction = true
    var rippleEffectFinish = true

    var errorTargetCount = 0
    var errorMemoryCount = 0
    var errorReactionCount = 0

    var speedTargetAvr = 0L
    var speedMemory = 0L
    var speedReaction = 0L

    var readTimeTarget1 = 0L
    var readTimeMemory2 = 0L
    var readTimeReaction3 = 0L

    /**
     * Initialised during construction through getApplication, so ReflexApp.application() must
     * already return the app instance.
     */
    val billingClientLifecycle: BillingClientLifecycle =  getApplication().billingClientLifecycle

    var reviewInfo: ReviewInfo? = null

    var manager: ReviewManager?

    init {
        manager = ReviewManagerFactory.create(getApplication())
        manager?.requestReviewFlow()?.addOnCompleteListener {
            if (it.isSuccessful){
                reviewInfo = it.result
            }
        }
    }

    fun getApplication(): ReflexApp {
        return ReflexApp.application()
    }
}
