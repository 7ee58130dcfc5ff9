/*
 * Wraps the User Messaging Platform consent information behind one app-wide instance.
 * gatherConsent first requests a consent info update, then loads and shows the consent form if the
 * platform requires one, and reports either step's error, or null, to a single listener.
 * canRequestAds and isPrivacyOptionsRequired read the resulting state.
 */
package brain.reaction.puzzle.utils

import android.app.Activity
import android.content.Context

import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

class GoogleConsentManager(val context: Context) {
    private val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context)

    val isPrivacyOptionsRequired: Boolean
        get() = (consentInformation.privacyOptionsRequirementStatus
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED)
    val canRequestAds: Boolean
        get() = consentInformation.canRequestAds()


    fun interface OnConsentGatheringCompleteListener {
        fun consentGatheringComplete(error: FormError?)
    }


    fun gatherConsent(
        activity: Activity,
        onConsentGatheringCompleteListener: OnConsentGatheringCompleteListener
    ) {
        val parameters: ConsentRequestParameters = ConsentRequestParameters.Builder().build()

        // The listener is called from one of the two branches: with the form's result after a
        // successful update, or with the update error on failure.
        consentInformation.requestConsentInfoUpdate(activity, parameters,
            {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                    activity
                ) { loadAndShowError -> // Consent has been gathered.
                    onConsentGatheringCompleteListener.consentGatheringComplete(loadAndShowError)
                }
            }
        )
        { requestConsentError ->
            onConsentGatheringCompleteListener.consentGatheringComplete(
                requestConsentError
            )
        }
    }


    fun showPrivacyOptionsForm(
        activity: Activity,
        onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener
    ) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, onConsentFormDismissedListener)
    }

    fun reset() {
        consentInformation.reset()
    }

    companion object {
        @Volatile
        private var instance: GoogleConsentManager? = null

        fun getInstance(context: Context): GoogleConsentManager {
            // Double-checked locking: the volatile field lets most calls skip the lock, and the
            // second null check inside synchronized stops two threads from each creating an
            // instance. Only the first caller's context is kept; later arguments are ignored.
            return instance ?: synchronized(this) {
                instance ?: GoogleConsentManager(context)
                    .also { instance = it }
            }
        }
    }
}
