/*
 * Shows the view's recording indicator, and does nothing without an attached view.
 */
package brain.reaction.puzzle.skillTesting.presenters

suspend fun showRecordingIndicatorSecond(presenter: TestingPresenter) {
    presenter.view?.showRecordingIndicator() ?: return
}
