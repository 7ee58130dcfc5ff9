/*
 * Names three message kinds, REFLEX, MY and RECORD, carrying no data.
 */
package brain.reaction.puzzle.skillTesting.models

enum class TypeMessage() {
    REFLEX,
    MY,
    RECORD
}
