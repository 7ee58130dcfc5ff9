/*
 * Runs the presenter's actions in order, starting from step; after each one, the view model's step
 * points at the next action to run.
 */
package brain.reaction.puzzle.skillTesting.presenters

import kotlinx.coroutines.delay

suspend fun bindActions(presenter: TestingPresenter, step: Int) {
    var index = step
    val size = presenter.actions.size
    while (index < size) {
        presenter.actions[index].invoke()
        presenter.viewModel.step = index + 1

        // Hold the next action until ads may be requested
        while (presenter.googleConsentManager.isPrivacyOptionsRequired
            && !presenter.googleConsentManager.canRequestAds) {
            // Rechecks consent every three seconds.
            delay(3000)
        }

        index++
    }
}
