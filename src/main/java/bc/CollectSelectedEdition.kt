package bc

import collectors.FlowValueCollector
import editionusecases.SelectedEditionSource

/**
 * Suspend lambda that copies selections from selectedEditionSource into viewModel.selectedEdition.
 * label 0 means not started and 1 means inside collect.
 */
class CollectSelectedEdition(
    @JvmField val selectedEditionSource: SelectedEditionSource,
    @JvmField val viewModel: EditionsViewModel,
    completion: kf.c_2?,
) : mf.i_2(2, completion), (Any?, Any?) -> Any? {
    @JvmField
    var label: Int = 0

    override fun create(value: Any?, completion: kf.c_2): kf.c_2 {
        return CollectSelectedEdition(
            selectedEditionSource,
            viewModel,
            completion,
        )
    }

    /**
     * Each invoke runs a fresh copy made by create, so its label always starts at 0.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = (create(
        p1 as Nf.B_2,
        p2 as kf.c_2,
    ) as CollectSelectedEdition).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val coroutineSuspended = lf.a_2.COROUTINE_SUSPENDED
        val currentLabel = label
        if (currentLabel != 0) {
            if (currentLabel != 1) {
                // Any label other than 0 or 1 is rejected.
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            A1.f_2.X(result)
        } else {
            A1.f_2.X(result)
            val selectionFlow = selectedEditionSource.observe()
            val target = viewModel.selectedEdition
            // label is set to 1 before collecting, so a resume after suspension takes the first
            // branch and finishes with Unit.
            label = 1
            // Forward every emitted selection into the view model's state flow
            val outcome = selectionFlow.d(FlowValueCollector(target, 4), this)
            if ((if (outcome !== coroutineSuspended) Unit else outcome) === coroutineSuspended) {
                return coroutineSuspended
            }
        }
        return Unit
    }
}
