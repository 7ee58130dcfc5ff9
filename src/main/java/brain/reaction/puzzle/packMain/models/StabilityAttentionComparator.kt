/*
 * Orders pairs by their Long first element only and ignores the second, so two pairs with the same
 * key compare as equal.
 */
package brain.reaction.puzzle.packMain.models

import kotlin.Pair
import kotlin.comparisons.compareValues

class StabilityAttentionComparator<T> : Comparator<Pair<Long, T>> {
    override fun compare(o1: Pair<Long, T>, o2: Pair<Long, T>): Int {
        // Both keys are non-null Longs, so this is plain ascending numeric order.
        return compareValues(o1.first, o2.first)
    }
}
