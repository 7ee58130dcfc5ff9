/*
 * Shows a message, then disables the button when a view is attached.
 */
package brain.reaction.puzzle.skillTesting.presenters

private suspend fun TestingPresenter.showMsgAndDisableButton() {
    showMsgMy()
    view?.btnEnable(false)
}
