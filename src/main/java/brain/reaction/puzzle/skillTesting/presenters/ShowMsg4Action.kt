/*
 * An action step that hands off directly to the presenter's showMsg4.
 */
package brain.reaction.puzzle.skillTesting.presenters

suspend fun showMsg4Action(presenter: TestingPresenter) {
    presenter.showMsg4()
}
