/*
 * Passes the consent manager's canRequestAds flag to IronSource, but only while
 * isInitializeConsent is still false.
 */
package brain.reaction.puzzle.skillTesting.presenters

import com.ironsource.mediationsdk.IronSource

private suspend fun TestingPresenter.updateIronSourceConsent() {
    if (!isInitializeConsent.get()) {
        IronSource.setConsent(googleConsentManager.canRequestAds)
    }
}
