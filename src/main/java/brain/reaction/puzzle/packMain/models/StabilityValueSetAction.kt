// Uses the stdlib's internal coroutine base classes directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package brain.reaction.puzzle.packMain.models

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope

/**
 * A one-step coroutine body that converts the captured Double s into an Int score and sets it on
 * the model's stabilityVal.
 */
internal class StabilityValueSetAction(private val model: StatisticsViewModel, final val s : Double, continuation: Continuation<Unit>) :
    SuspendLambda(2, continuation as Continuation<Any?>), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Copies s into the bound instance so the launched copy computes from the same value.
        return StabilityValueSetAction(model, s, completion as Continuation<Unit>)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as StabilityValueSetAction).invokeSuspend(Unit)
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
        // Subtracts s, rounded half up, from 100. For example, s = 12.6 rounds to 13, giving 87,
        // and s = 12.5 also gives 87. NaN is caught first because roundToInt throws on it, and it
        // yields 32 instead. s is not clamped, so values above 100 produce negative scores.
        model.stabilityVal.value = if (s.isNaN()) 32 else 100 - s.roundToInt()
        return Unit
    }
}
