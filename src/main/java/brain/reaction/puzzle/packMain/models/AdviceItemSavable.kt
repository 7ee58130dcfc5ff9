/*
 * Records whether one check of one card is ticked; check stays mutable so AdviceSavable can update
 * it in place.
 */
package brain.reaction.puzzle.packMain.models

data class AdviceItemSavable(
    val idCard:Int,
    val idCheck:Int,
    var check:Boolean)
