// Uses the stdlib's internal coroutine base classes directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package brain.reaction.puzzle.packMain.models

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

import kotlinx.coroutines.CoroutineScope

/**
 * A one-step coroutine body that enables or disables the left and right month arrows from the
 * model's selectPosition and months list. It must run on the main thread because it sets LiveData
 * values directly.
 */
internal class CurrentMonthArrowsAction(private val model: StatisticsViewModel, continuation: Continuation<Unit>) :
    SuspendLambda(2, continuation as Continuation<Any?>), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Only model is captured, so every copy reads selectPosition and months at the moment it
        // runs, not at the moment it is launched.
        return CurrentMonthArrowsAction(model, completion as Continuation<Unit>)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as CurrentMonthArrowsAction).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        result.throwOnFailure()
        // Left is enabled only when an earlier month exists. For example, selectPosition 0 gives
        // false and selectPosition 1 gives true.
        model.enableLeft.value = model.selectPosition > 0
        // Right is enabled while selectPosition is below the last index. With 3 months, position 2
        // gives 2 < 2, which is false. With an empty list, size - 1 is -1, so any nonnegative
        // position gives false.
        model.enableRight.value = model.selectPosition < model.months.size - 1
        return Unit
    }
}
