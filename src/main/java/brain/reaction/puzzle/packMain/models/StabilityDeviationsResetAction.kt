// Uses the stdlib's internal coroutine base classes directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package brain.reaction.puzzle.packMain.models

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

import kotlinx.coroutines.CoroutineScope

/**
 * A one-step coroutine body that clears the model's stabilityListDeviations by publishing an empty
 * list.
 */
internal class StabilityDeviationsResetAction(private val model: StatisticsViewModel, continuation: Continuation<Unit>) :
    SuspendLambda(2, continuation as Continuation<Any?>), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Only model is captured, so every bound copy resets the same LiveData.
        return StabilityDeviationsResetAction(model, completion as Continuation<Unit>)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as StabilityDeviationsResetAction).invokeSuspend(Unit)
    }

    /**
     * Runs once, with no suspension point. A nonzero label means the body is being resumed after
     * it already ran.
     */
    override fun invokeSuspend(result: Any?): Any? {
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        result.throwOnFailure()
        // Publishes a new empty ArrayList rather than null, so observers get a usable empty list.
        // Each run gives a distinct instance, and the value must be set on the main thread.
        model.stabilityListDeviations.value = arrayListOf()
        return Unit
    }
}
