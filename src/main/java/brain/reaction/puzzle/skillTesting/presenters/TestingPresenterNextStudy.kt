/*
 * Asks the attached view to go to study; without a view nothing happens.
 */
package brain.reaction.puzzle.skillTesting.presenters

suspend fun TestingPresenter.openStudy() {
    view?.gotoStudy()
}
