/*
 * Sends the app's usage events to Firebase Analytics, with one method per event that builds a
 * Bundle of parameters (possibly empty) and logs it under a name from the companion object. The
 * analytics instance is resolved once, when the object is built, and all methods log through it.
 * The methods share no other state and need no call order. The duration and advice-card methods
 * append a number to the event name at call time, so each value becomes its own event name rather
 * than a parameter.
 */
package brain.reaction.puzzle.utils

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

class MyAnalytics(val context: Context) {

    /**
     * Taken from the application context rather than the passed one. Every track method below logs
     * through this one instance.
     */
    private val mFirebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context.applicationContext)


    //LEVEL
    fun trackRetryExercise(exNum: Int) {
        // The exercise number is sent as a string, not an int: exNum 3 gives exercise_num = "3".
        mFirebaseAnalytics.logEvent(RETRY, Bundle().apply { putString(NUM_EXERCISE, exNum.toString()) })
    }

    fun trackToMain(exNum: Int) {
        mFirebaseAnalytics.logEvent(TO_MAIN, Bundle().apply { putString(NUM_EXERCISE, exNum.toString()) })
    }

    fun trackExerciseDuration(duration: Long, exNum: Int) {
        // The number is glued to the prefix with no separator: exNum 5 logs event
        // "duration_exercise5" with duration_milliseconds as a long. Each exercise therefore
        // reports under its own event name.
        mFirebaseAnalytics.logEvent("$DURATION$exNum", Bundle().apply { putLong(MILLISECONDS, duration) })
    }

    //RATING APP
    fun trackRaDlg(star: Int) {
        // The star count is also stored as text, so 4 becomes stars = "4".
        mFirebaseAnalytics.logEvent(RA_DLG, Bundle().apply { putString(STARS, star.toString()) })
    }

    fun trackRaDlgShow() {
        mFirebaseAnalytics.logEvent(RA_DLG_SHOWN, Bundle())
    }

    fun trackRaDlgClose() {
        mFirebaseAnalytics.logEvent(RA_DLG_CLOSE, Bundle())
    }

    fun trackBlockDlgOk() {
        mFirebaseAnalytics.logEvent(BLOCK_DLG_OK, Bundle())
    }

    fun trackBlockDlgAds() {
        mFirebaseAnalytics.logEvent(BLOCK_DLG_ADS, Bundle())
    }

    fun trackBlockDlgOpenAll() {
        mFirebaseAnalytics.logEvent(BLOCK_DLG_OPEN_ALL, Bundle())
    }

    fun trackShare() {
        mFirebaseAnalytics.logEvent(SHARE, Bundle())
    }

    fun trackAdShow(activeDate: String?) {
        // The value is keyed install_date whatever the caller passes. A null argument is put into
        // the Bundle as it is.
        mFirebaseAnalytics.logEvent(SHOW_ADS, Bundle().apply { putString(INSTALL_DATE, activeDate) })
    }

    fun trackPurchase(sku: String) {
        mFirebaseAnalytics.logEvent(PURCHASE, Bundle().apply { putString(PURCHASE_SKU, sku) })
    }

    fun trackPermissionNotificationTrue() {
        mFirebaseAnalytics.logEvent(PERMISSION_NOTIFICATION_TRUE, Bundle())
    }

    fun trackPermissionNotificationFalse() {
        mFirebaseAnalytics.logEvent(PERMISSION_NOTIFICATION_FALSE, Bundle())
    }

    fun trackNoNotificationSent() {
        mFirebaseAnalytics.logEvent(NO_NOTIFICATION_SENT, Bundle())
    }

    fun trackNotificationSentSuccessfully(day: Int) {
        // The day is prefixed before sending: day 3 gives day = "day_3".
        mFirebaseAnalytics.logEvent(NOTIFICATION_SENT_SUCCESSFULLY, Bundle().apply { putString(DAY, "day_$day") })
    }

    fun trackNotificationOpen() {
        mFirebaseAnalytics.logEvent(NOTIFICATION_CLICK_OPEN, Bundle())
    }

    fun trackBtnFooterOnlineSubsOpen() {
        mFirebaseAnalytics.logEvent(BTN_FOOTER_ONLINE_SUBS, Bundle())
    }

    fun trackBtnFooterOnlineAdviceOpen() {
        mFirebaseAnalytics.logEvent(BTN_FOOTER_ONLINE_ADVICE, Bundle())
    }

    fun trackReviewDlg() {
        mFirebaseAnalytics.logEvent(REVIEW_SHOW_DLG, Bundle())
    }

    fun trackReviewDlgIdle() {
        mFirebaseAnalytics.logEvent(REVIEW_SHOW_DLG_IDLE, Bundle())
    }

    fun trackStartExercisesPersonalized() {
        mFirebaseAnalytics.logEvent(START_EXERCISES_PERSONALIZED, Bundle())
    }

    fun trackClickAdviceCard(cardId: Int) {
        // The card id becomes part of the event name with an underscore: cardId 7 logs
        // "click_advice_card_7" with no parameters.
        mFirebaseAnalytics.logEvent("${CLICK_ADVICE_CARD}_$cardId", Bundle())
    }

    fun trackAdviceCheck(check: Boolean) {
        // This is the only event that carries a boolean parameter, stored under check_status.
        mFirebaseAnalytics.logEvent(ADVICE_CHECK, Bundle().apply { putBoolean(ADVICE_CHECK_STATUS, check) })
    }


    /**
     * Holds the event names and parameter keys. The entries from PURCHASE onward are private, so
     * other code can log those events only through the methods above.
     */
    companion object {

        //LEVEL
        const val RETRY = "retry_exercise"
        const val TO_MAIN = "exercise_to_main"
        const val NUM_EXERCISE = "exercise_num"
        /**
         * This is only a prefix: trackExerciseDuration appends the exercise number to form the
         * full event name.
         */
        const val DURATION = "duration_exercise"
        const val MILLISECONDS = "duration_milliseconds"

        //RATING APP
        const val RA_DLG = "est_star"
        const val RA_DLG_SHOWN = "est_shown"
        const val RA_DLG_CLOSE = "est_close"
        const val STARS = "stars"

        //BLOCK
        const val BLOCK_DLG_OK = "block_dlg_ok"
        const val BLOCK_DLG_ADS = "block_dlg_ads"
        const val BLOCK_DLG_OPEN_ALL = "block_dlg_openAll"

        //SHARE APP
        const val SHARE = "share"

        //ADS
        const val SHOW_ADS = "show_ads"
        const val INSTALL_DATE = "install_date"

        //IN APP
        private const val PURCHASE = "purchase"
        private const val PURCHASE_SKU = "purchase_sku"

        //NOTIFICATION
        private const val PERMISSION_NOTIFICATION_TRUE = "permission_notification_true"
        private const val PERMISSION_NOTIFICATION_FALSE = "permission_notification_false"
        private const val NO_NOTIFICATION_SENT = "no_notification_sent"
        private const val NOTIFICATION_SENT_SUCCESSFULLY = "notification_sent_successfully"
        private const val DAY = "day"
        private const val NOTIFICATION_CLICK_OPEN = "notification_click_open"

        //BTN FOOTER
        private const val BTN_FOOTER_ONLINE_SUBS = "btn_footer_online_subs"
        private const val BTN_FOOTER_ONLINE_ADVICE = "btn_footer_online_advice"

        //ADVICE
        private const val REVIEW_SHOW_DLG = "review_show_dlg"
        private const val REVIEW_SHOW_DLG_IDLE = "review_show_dlg_idle"
        private const val START_EXERCISES_PERSONALIZED = "start_exercises_personalized"
        private const val ADVICE_CHECK_STATUS = "check_status"
        private const val CLICK_ADVICE_CARD = "click_advice_card"
        private const val ADVICE_CHECK = "advice_check"
    }
}
