// Uses the stdlib's internal coroutine base classes directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package brain.reaction.puzzle.packMain.models

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

import kotlinx.coroutines.CoroutineScope

/**
 * A one-step coroutine body that writes the string std into the model's titleDate. std is fixed at
 * construction, and create carries it into every bound copy.
 */
internal class CurrentMonthTitleAction(private val model: StatisticsViewModel, final val std : String, continuation: Continuation<Unit>) :
    SuspendLambda(2, continuation as Continuation<Any?>), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Passes std along so the launched copy publishes the same title.
        return CurrentMonthTitleAction(model, std, completion as Continuation<Unit>)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as CurrentMonthTitleAction).invokeSuspend(Unit)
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
        // The assignment dispatches to active observers and must happen on the main thread.
        model.titleDate.value = std
        return Unit
    }
}
