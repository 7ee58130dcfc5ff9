/*
 * Suspends for 124 ms, then calls btnLeft on the view model if one is present.
 */
package brain.reaction.puzzle.packMain.fragments

import brain.reaction.puzzle.packMain.models.StatisticsViewModel

import kotlinx.coroutines.delay

suspend fun btnLeftDelay(viewModel: StatisticsViewModel?) {
    delay(124)
    viewModel?.btnLeft()
}
