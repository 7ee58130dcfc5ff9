/*
 * Holds a lambda that maps a series triple to four minus its degree.
 */
package brain.reaction.puzzle.packMain.models

private val srsByColor = { triple: Triple<Int, Float, List<TwoSeries>> -> 4f - triple.second }
