/*
 * Lists three kinds of block; each kind's ordinal follows the order declared.
 */
package brain.reaction.puzzle.packMain.models

enum class TypeBlock {
    TextMonth, MissedDays, Note
}
