/*
 * Supplies a new MutableLiveData<Boolean> that already holds false, as a singleton no-argument
 * function object.
 */
package brain.reaction.puzzle.packMain.models

import androidx.lifecycle.MutableLiveData

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object EnableLeftLiveDataFactory : Lambda<MutableLiveData<Boolean>>(0), Function0<MutableLiveData<Boolean>> {
    /**
     * Setting false inside also means observers see false rather than null before the first
     * update. Setting value here requires the main thread.
     */
    override fun invoke() = MutableLiveData<Boolean>().also { it.value = false }
}
