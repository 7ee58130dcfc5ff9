/*
 * Asks the attached view, if any, to play its ripple animation.
 */
package brain.reaction.puzzle.skillTesting.presenters

private suspend fun TestingPresenter.showRippleAnimation() {
    view?.showAnimateRipple()
}
