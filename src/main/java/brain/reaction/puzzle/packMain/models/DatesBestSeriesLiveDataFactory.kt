/*
 * Supplies a new MutableLiveData holding a pair of Strings on each invoke, as a singleton
 * no-argument function object.
 */
package brain.reaction.puzzle.packMain.models

import androidx.lifecycle.MutableLiveData

import kotlin.Pair
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object DatesBestSeriesLiveDataFactory : Lambda<MutableLiveData<Pair<String, String>>>(0), Function0<MutableLiveData<Pair<String, String>>> {
    /**
     * The pair starts as null until it is set.
     */
    override fun invoke() = MutableLiveData<Pair<String, String>>()
}
