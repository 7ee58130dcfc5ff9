/*
 * Supplies a new MutableLiveData of Int-to-Float maps on each invoke, as a singleton no-argument
 * function object.
 */
package brain.reaction.puzzle.packMain.models

import androidx.lifecycle.MutableLiveData

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object CountTrainPercentChartLiveDataFactory : Lambda<MutableLiveData<Map<Int, Float>>>(0), Function0<MutableLiveData<Map<Int, Float>>> {
    /**
     * The map value starts as null, not as an empty map.
     */
    override fun invoke() = MutableLiveData<Map<Int, Float>>()
}
