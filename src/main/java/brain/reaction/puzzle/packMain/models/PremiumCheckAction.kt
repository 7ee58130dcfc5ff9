// Uses the stdlib's internal coroutine base classes directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package brain.reaction.puzzle.packMain.models

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

import kotlinx.coroutines.CoroutineScope

/**
 * A one-step coroutine body that asks the model to run checkForPremium inside the launching
 * scope's context.
 */
internal class PremiumCheckAction(private val model: StatisticsViewModel, continuation: Continuation<Unit>) :
    SuspendLambda(2, continuation as Continuation<Any?>), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Binds a fresh copy that shares the same model to the given completion.
        return PremiumCheckAction(model, completion as Continuation<Unit>);
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        // Builds the bound copy and runs its body immediately, passing Unit as the incoming
        // result.
        return (create(p1, p2) as PremiumCheckAction).invokeSuspend(Unit)
    }

    /**
     * Runs to completion in one call, with no suspension point and nothing saved across calls.
     */
    override fun invokeSuspend(result: Any?): Any? {
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        result.throwOnFailure()
        // Runs synchronously. Any exception it throws escapes invokeSuspend and fails this
        // coroutine.
        model.checkForPremium()
        return Unit
    }
}
