/*
 * Supplies a new MutableLiveData holding one pair of Ints on each invoke, as a singleton
 * no-argument function object.
 */
package brain.reaction.puzzle.packMain.models

import androidx.lifecycle.MutableLiveData

import kotlin.Pair
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object EmojiIdAndCountCurrentLiveDataFactory : Lambda<MutableLiveData<Pair<Int,Int>>>(0), Function0<MutableLiveData<Pair<Int,Int>>> {
    /**
     * The pair starts as null until it is set.
     */
    override fun invoke() = MutableLiveData<Pair<Int,Int>>()
}
