// Uses the stdlib's internal coroutine base classes directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package brain.reaction.puzzle.packMain.models

import kotlin.Pair
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

import kotlinx.coroutines.CoroutineScope

/**
 * A one-step coroutine body that publishes the list of exercise and count pairs to the model's
 * allExercisesCompleted. Arity 2 matches the CoroutineScope plus continuation it is invoked with.
 */
internal class CountExercisesInMonthAction(private val model: StatisticsViewModel, final val filter : List<Pair<MainSingle.Exercise, Int>>,
                                          continuation: Continuation<Unit>) :
    SuspendLambda(2, continuation as Continuation<Any?>), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Nothing here advances label, because the body has no suspension point.
     */
    var label: Int = 0

    /**
     * Copies model and filter into a fresh instance bound to the completion, so each launch runs
     * on its own state object.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return CountExercisesInMonthAction(model, filter, completion as Continuation<Unit>)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        // Builds the bound copy and runs its body at once, passing Unit as the incoming result.
        return (create(p1, p2) as CountExercisesInMonthAction).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        // A nonzero label means the body is being resumed after it already ran.
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Rethrows if the incoming result carries a failure, before the model is touched.
        result.throwOnFailure()
        // LiveData.setValue must run on the main thread, so this body has to be dispatched there.
        model.allExercisesCompleted.value = filter
        return Unit
    }
}
