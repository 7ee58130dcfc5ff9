/*
 * Stand-in for com.google.android.ump.ConsentForm (Google User Messaging Platform: needs Google's
 * servers, not served by Maven Central). The app uses only its dismissal listener; the stand-in
 * forms are never shown and report a null error.
 */
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
