/*
 * Holds the editions screen state and turns UI events into work: selectedEdition is the shared
 * selection, and editions is rebuilt from it through transformLatest with editionListSource. The
 * init block starts two collectors in viewModelScope, one copying selections from
 * selectedEditionSource into selectedEdition and one running SelectedEditionHandler on a flow
 * derived from it. onEvent then enqueues downloads, schedules deletions through
 * DeleteEditionWorker, dispatches effects or changes the selection, depending on the event type.
 */
package bc

import androidx.lifecycle.viewModelScope
import de.dorvonor.oneplatform.features.epaper.model.EditionDef
import de.dorvonor.oneplatform.features.epaper.worker.DeleteEditionWorker
import com.google.android.gms.internal.measurement.H0_2
import downloads.enqueueEditionDownload
import editionusecases.EditionListSource
import editionusecases.SelectedEditionSource
import effects.EffectBuilder
import flowoperators.ActionFlow
import flowoperators.DerivedFlow
import mvi.BaseViewModel
import mvi.UiEvent
import transforms.FlowTransformBlock
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart

class EditionsViewModel(
    editionListSource: EditionListSource,
    selectedEditionSource: SelectedEditionSource,
    @JvmField val workManager: x4.H_2,
) : BaseViewModel(
    EditionsUiState(null),
) {
    /**
     * Starts as null and is written both by the source collector launched in init and by
     * EditionSelected events, so the last write wins.
     */
    @JvmField
    val selectedEdition: MutableStateFlow<EditionDef?> = MutableStateFlow(null)

    /**
     * transformLatest cancels the block still running for an older value when a new one arrives,
     * so only the newest selection produces output.
     */
    @JvmField
    val editions: Flow<Any?> =
        DerivedFlow(
                    selectedEdition,
                    7,
                )
            .transformLatest(
                FlowTransformBlock(
                    null,
                    editionListSource,
                    this,
                    6,
                ),
            )

    init {
        // Tied to viewModelScope, so the collection stops when that scope is cancelled.
        viewModelScope.launch(
            EmptyCoroutineContext,
            CoroutineStart.DEFAULT,
            CollectSelectedEdition(
                selectedEditionSource,
                this,
                null,
            ) as suspend CoroutineScope.() -> Unit,
        )

        val selectionFlow = DerivedFlow(selectedEdition, 7)
        val selectionHandler = SelectedEditionHandler(this, null)
        ActionFlow(
            selectionFlow,
            10,
            selectionHandler,
        ).launchIn(
            viewModelScope,
        )
    }

    override fun onEvent(event: UiEvent) {
        val editionsEvent = event as EditionsEvent
        val workManager = this.workManager

        when (editionsEvent) {
            is EditionClicked -> {
                val edition = editionsEvent.edition

                // Placeholder items get no download, yet the effect below is still dispatched for
                // every click.
                if (!edition.isPlaceHolderItem) {
                    enqueueEditionDownload(
                        workManager,
                        edition.editionKey,
                        edition.releaseDate,
                        false,
                    )
                }
                dispatch(EventEffect(editionsEvent, 0))
            }
            is DeleteEditionClicked -> {
                val edition = editionsEvent.edition

                // Builds a request for DeleteEditionWorker carrying the edition id under
                // EDITION_ID, then passes it to workManager.a together with a name built from the
                // id and the DeleteEditionWorker_ prefix.
                val request: x4.I_2 = x4.z_2(DeleteEditionWorker::class.java)
                val constraints = x4.d_2(2, false, 14)
                request.c.j = constraints

                val editionId = edition.id
                val idPair = Pair("EDITION_ID", editionId)
                val dataBuilder = V4.m_2(2)
                dataBuilder.b(idPair.second, idPair.first)
                val inputData: x4.i_2 = dataBuilder.a()
                request.c.e = inputData

                val workRequest = (request.e(2L, TimeUnit.MILLISECONDS) as x4.z_2).b() as x4.A_2

                workManager.a(
                    H0_2.i(editionId, "DeleteEditionWorker_"),
                    2,
                    workRequest,
                ).d()
            }
            is DownloadClicked -> {
                val edition = editionsEvent.edition

                // For placeholders the click becomes an effect of kind 1 instead of a download.
                if (!edition.isPlaceHolderItem) {
                    enqueueEditionDownload(
                        workManager,
                        edition.editionKey,
                        edition.releaseDate,
                        false,
                    )
                } else {
                    dispatch(EventEffect(editionsEvent, 1))
                }
            }
            SimpleEvent -> {
                dispatch(EffectBuilder(4))
            }
            is EditionSelected -> {
                val edition: EditionDef = editionsEvent.edition
                // A direct write to the flow that editions and the init handler read from.
                selectedEdition.value = edition
            }
            else -> {
                // Any event type not matched above throws NoWhenBranchMatchedException.
                throw NoWhenBranchMatchedException()
            }
        }
    }
}
