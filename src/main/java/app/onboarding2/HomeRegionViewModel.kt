/*
 * Drives the home-region picker by turning the region source into a SelectableRegion tree, marking
 * the node whose id was last selected and reacting to select, reload and commit effects. Creating
 * the view model starts two helper coroutines and the region collection. SelectRegion stores the
 * region and pushes its id into selectionChannel, which the collection combines with the source
 * tree. CommitSelection launches the commit coroutine and, when a region is stored, sends its URL
 * to the navigator and applies the region.
 */
package app.onboarding2

import androidx.lifecycle.viewModelScope
import app.analytics2.OnboardingEventLogger
import kotlinx.collections.immutable.toImmutableList
import app.result.SelectableRegion
import de.dorvonor.oneplatform.features.homeregion.model.Region
import kotlinx.collections.immutable.ImmutableList
import app.ui.CommitSelectionCoroutine
import homeregion.ui.FetchHomeRegion
import app.ui.HomeRegionState
import homeregion.ui.ObserveRegions
import app.ui.RegionSelectionEffect
import app.ui.RegionUpdateCoroutine
import homeregion.ui.RegionWithParent
import app.core4.BaseStateViewModel
import app.homeregion.data.HomeRegionSettings
import app.homeregion.data.RegionLocalRepository
import app.homeregion.data.RegionSource
import timber.log.Timber
import device.services.ConnectivityFlowProvider
import app.data.wrappers.RegionSelectionListener as RegionPushHandler
import app.data.wrappers.updateRegion
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class HomeRegionViewModel(
    val regionRepository: RegionLocalRepository,
    val settings: HomeRegionSettings,
    val regionSource: RegionSource,
    val events2: ConnectivityFlowProvider,
    val navigator: RegionPushHandler,
    val layerLoader: OnboardingEventLogger,
    val storage: OnboardingStepStorage,
) : BaseStateViewModel<HomeRegionState, RegionSelectionEffect>(HomeRegionState.Initial) {

    /**
     * Holds the last region sent by SelectRegion, including null; when it is null, CommitSelection
     * skips the navigator update and the apply step.
     */
    var selectedRegion: SelectableRegion? = null
    /**
     * A replay of one with DROP_OLDEST keeps only the latest id and lets tryEmit always succeed;
     * combine in fetchRegions builds no tree until this flow has emitted at least once.
     */
    val selectionChannel = MutableSharedFlow<String?>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Lets fetchRegions cancel the running collection before it starts another, so at most one
     * collection started here is active.
     */
    private var regionsJob: Job? = null

    init {
        viewModelScope.launch {
            FetchHomeRegion(this@HomeRegionViewModel).invoke()
        }
        viewModelScope.launch {
            ObserveRegions(this@HomeRegionViewModel).invoke()
        }
        viewModelScope.launch {
            // The collection is launched in this coroutine's scope, so it runs as a child of that
            // coroutine.
            fetchRegions(this)
        }
    }

    override fun handleEvent(event: RegionSelectionEffect) {
        when (event) {
            is RegionSelectionEffect.SelectRegion -> {
                Timber.d("Set selected region: ${event.region}")
                // A null region emits null, so the next combined tree has no node marked selected.
                selectionChannel.tryEmit(event.region?.id)
                // The picked region's id is kept as the value of the home-region step.
                event.region?.let { viewModelScope.launch(block = RegionSelectCoroutine(this@HomeRegionViewModel, it)) }
            }

            // Every Reload restarts the collection in viewModelScope.
            RegionSelectionEffect.Reload -> fetchRegions(viewModelScope)

            RegionSelectionEffect.CommitSelection -> viewModelScope.launch {
                CommitSelectionCoroutine(this@HomeRegionViewModel).invoke()
            }
        }.also {
            if (event is RegionSelectionEffect.CommitSelection) {
                // trimEnd('/') strips every trailing slash, so "a/b//" becomes "a/b".
                selectedRegion?.let { selected ->
                    navigator.updateRegion(selected.url.trimEnd('/'), true)
                    viewModelScope.launch {
                        ApplySelectedRegionCoroutine(this@HomeRegionViewModel, selected).invoke()
                    }
                }
            } else if (event is RegionSelectionEffect.SelectRegion) {
                selectedRegion = event.region
            }

            if (event is RegionSelectionEffect.SelectRegion) {
                selectedRegion = event.region
            }
        }
    }

    private fun fetchRegions(viewModelScope: CoroutineScope) {
        // Cancelling first stops a Reload from leaving the old collection running beside the new
        // one.
        regionsJob?.cancel()
        // Each new source tree or selected id rebuilds the whole tree and hands it to
        // RegionUpdateCoroutine.
        regionsJob = regionSource.observeRegions()
            .combine(selectionChannel) { root, selected ->
                toRegionNode(root, selected)
            }.onEach {
                RegionUpdateCoroutine(this@HomeRegionViewModel).invoke(it)
            }
            .launchIn(viewModelScope)
    }

    companion object {
        /**
         * Copies the tree recursively and marks each node whose id equals selectedRegionId; for A
         * with children B and C and the id "C", only C is selected.
         */
        fun toRegionNode(region: Region, selectedRegionId: String?): SelectableRegion = SelectableRegion(
            id = region.id,
            name = region.name,
            url = region.url,
            children = region.subRegions
                .map { toRegionNode(it, selectedRegionId) }
                .toImmutableList(),
            selected = region.id == selectedRegionId
        )

        /**
         * Returns the first selected region within the tree, depth-first search.
         */
        fun findSelectedPath(
            nodes: ImmutableList<SelectableRegion>,
            parent: SelectableRegion?,
        ): RegionWithParent? = nodes.firstNotNullOfOrNull {
            // A selected node ends the search without descending into its children; otherwise its
            // children are searched with that node as parent. For [A[B, C selected]] with a null
            // parent, the result is C with parent A, and it is null when nothing is selected.
            if (it.selected) RegionWithParent(
                region = it,
                parent = parent
            ) else findSelectedPath(
                nodes = it.children,
                parent = it
            )
        }
    }
}
