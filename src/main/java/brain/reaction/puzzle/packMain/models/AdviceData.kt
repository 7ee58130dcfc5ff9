/*
 * Groups a tip's Int fields with its check entries and looks up its name from card data.
 */
package brain.reaction.puzzle.packMain.models

import brain.reaction.puzzle.R

data class AdviceData(
    val id:Int,
    val description:Int,
    val activity_title:Int,
    val list: List<AdviceCheck>,
) {

    val name:Int
        get() {
            // Falls back to R.string.tips_improving_reaction when no card in CardsTopData.cards
            // has this id.
            return (CardsTopData.cards.find { it.id==id }?.name)?:R.string.tips_improving_reaction
        }

}
