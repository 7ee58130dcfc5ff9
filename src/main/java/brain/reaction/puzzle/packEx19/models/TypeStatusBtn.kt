/*
 * Four button status values: three colors and a catch-all OTHER.
 */
package brain.reaction.puzzle.packEx19.models

enum class TypeStatusBtn(){
    RED,
    ORANGE,
    GREEN,
    OTHER
}
