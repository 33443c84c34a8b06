/*
 * Runs as a launched coroutine body: it subscribes to selectedEditionSource.observe() and collects
 * that flow with a FlowValueCollector bound to viewModel.selectedEdition, suspending for as long
 * as the collection runs. The class is a hand-built suspend lambda whose label field drives a
 * two-step state machine, so create must produce a fresh instance for each launch before
 * invokeSuspend is called.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package bc

import collectors.FlowValueCollector
import editionusecases.SelectedEditionSource

class CollectSelectedEdition(
    @JvmField val selectedEditionSource: SelectedEditionSource,
    @JvmField val viewModel: EditionsViewModel,
    completion: kotlin.coroutines.Continuation<Any?>?,
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    /**
     * Step of the state machine: 0 before the first run, 1 once collection has begun and a resume
     * is expected.
     */
    @JvmField
    var label: Int = 0

    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<Unit> {
        return CollectSelectedEdition(
            selectedEditionSource,
            viewModel,
            completion as kotlin.coroutines.Continuation<Any?>,
        )
    }

    override fun invoke(p1: Any?, p2: Any?): Any? = (create(
        p1 as kotlinx.coroutines.CoroutineScope,
        p2 as kotlin.coroutines.Continuation<*>,
    ) as CollectSelectedEdition).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        val currentLabel = label
        if (currentLabel != 0) {
            if (currentLabel != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            A1.f_2.X(result)
        } else {
            A1.f_2.X(result)
            val selectionFlow = selectedEditionSource.observe()
            val target = viewModel.selectedEdition
            // Set before collecting so that a resume after suspension lands in the label-1 branch
            // instead of subscribing again.
            label = 1
            // Forward every emitted selection into the view model's state flow
            val outcome = selectionFlow.d(FlowValueCollector(target, 4), this)
            // Returns COROUTINE_SUSPENDED to the caller while collection is pending; otherwise the
            // method falls through and finishes with Unit.
            if ((if (outcome !== coroutineSuspended) Unit else outcome) === coroutineSuspended) {
                return coroutineSuspended
            }
        }
        return Unit
    }
}
