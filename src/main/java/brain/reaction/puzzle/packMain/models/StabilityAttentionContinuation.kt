// Uses the stdlib's internal coroutine base classes directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package brain.reaction.puzzle.packMain.models

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds the state for model.calcStabilityOfAttention. Resuming stores the result, flags label, and
 * calls back into that function with this continuation.
 */
internal class StabilityAttentionContinuation(private val model: StatisticsViewModel, completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {
    var label: Int = 0
    var result: Any? = null
    /**
     * Keeps a Double across the suspension as a primitive field, separate from savedObject.
     */
    var savedDouble : Double = 0.0
    var savedObject: Any? = null
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets the sign bit and keeps the resume step in the lower bits, marking this call as a
        // resume rather than a fresh entry.
        this.label = this.label or Int.MIN_VALUE
        // Returns whatever calcStabilityOfAttention returns, which is either its final result or a
        // suspension marker.
        return model.calcStabilityOfAttention(this)
    }
}
