/*
 * Wraps a list of TwoSeries, which is empty by default.
 */
package brain.reaction.puzzle.packMain.models

data class CollectionsTrains(val collections: List<TwoSeries> = ArrayList()) {
}
