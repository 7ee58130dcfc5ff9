// Uses the stdlib's internal coroutine base classes directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package brain.reaction.puzzle.packMain.models

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

import kotlinx.coroutines.CoroutineScope

/**
 * A one-step coroutine body that publishes the captured list of Float deviations to the model's
 * stabilityListDeviations.
 */
internal class StabilityDeviationsSetAction(private val model: StatisticsViewModel, final val deviations : List<Float>, continuation: Continuation<Unit>) :
    SuspendLambda(2, continuation as Continuation<Any?>), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Carries the same deviations list reference into the bound copy.
        return StabilityDeviationsSetAction(model, deviations, completion as Continuation<Unit>)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        // Builds the bound copy and runs its body at once, passing Unit as the incoming result.
        return (create(p1, p2) as StabilityDeviationsSetAction).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        result.throwOnFailure()
        // The list is published as given, not copied, so later changes to a mutable list passed in
        // show through this LiveData. The assignment must run on the main thread.
        model.stabilityListDeviations.value = deviations
        return Unit
    }
}
