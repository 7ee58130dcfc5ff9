/*
 * Holds the check states of all cards in one list and reads or writes them per card.
 */
package brain.reaction.puzzle.packMain.models

data class AdviceSavable(
    private val list:MutableList<AdviceItemSavable> = mutableListOf()
) {
    fun getListById(idCard: Int) = list.filter { it.idCard == idCard }

    /**
     * Changes the first entry matching both ids, or else appends one, so a call here never adds a
     * duplicate pair.
     */
    fun setCheck(idCard: Int, idCheck: Int, check: Boolean) {
        val current = list.find { it.idCard == idCard && it.idCheck == idCheck }
        if (current != null) {
            current.check = check
        } else list.add(AdviceItemSavable(idCard = idCard, idCheck = idCheck, check = check))
    }
}
