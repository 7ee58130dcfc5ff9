/*
 * Calls the view's btnEnable, and does nothing while no view is attached.
 */
package brain.reaction.puzzle.skillTesting.presenters

suspend fun disableButtonAction(presenter: TestingPresenter) {
    presenter.view?.btnEnable() ?: return
}
