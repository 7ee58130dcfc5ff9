/*
 * Supplies a new MutableLiveData<Boolean> on each invoke, as a singleton function object that
 * takes no arguments.
 */
package brain.reaction.puzzle.packMain.models

import androidx.lifecycle.MutableLiveData

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object EmptyBlockSelectParamsLiveDataFactory : Lambda<MutableLiveData<Boolean>>(0), Function0<MutableLiveData<Boolean>> {
    /**
     * The value starts as null, not false.
     */
    override fun invoke() = MutableLiveData<Boolean>()
}
