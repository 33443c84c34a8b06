/*
 * Builds a selectable tree from the region named by regionId, marks the node whose id comes from
 * stored preferences, and maps UI events to dialog actions in state. The init collector rebuilds
 * the tree on each preference change, and checkActivateNotification searches the last tree built.
 */
package app.epaper.settings

import androidx.lifecycle.viewModelScope
import app.core4.BaseStateViewModel
import app.push.data.PushRepository as RegionApi
import app.result.SelectableRegion
import kotlinx.collections.immutable.toImmutableList
import de.dorvonor.oneplatform.features.homeregion.model.Region
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import timber.log.Timber
import app.homeregion.data.HomeRegionSettings as PreferencesStore
import notes.RegionStore
import de.dorvonor.oneplatform.features.settings.ui.personalisation.RegionRepository

internal class RegionSelectionViewModel(
    private val regionId: String,
    preferences: PreferencesStore,
    private val regionRepository: RegionRepository,
    private val regionStore: RegionStore,
    private val regionApi: RegionApi,
    private val applicationScope: CoroutineScope
) : BaseStateViewModel<RegionSelectionState, RegionSelectionEvent>(RegionSelectionState.Initial) {

  // True when none of the subscribed topics matches the URL of the selected region.
  private suspend fun isSelectedRegionInList(selectRegion: SelectRegion): Boolean {
    // Slashes are removed on both sides before comparing, so a URL "/a/b/" matches a topic "ab".
    val flow = regionApi.pushTopics.map { it.sections }
    // Only the first emission is read; the store flow never completes.
    val mapList = flow.first()
    return mapList.none { selectRegion.region?.url?.replace("/", "") == it.replace("/", "") }
  }

  /**
   * Started eagerly, so checkActivateNotification can read value without collecting; it is null
   * before the first emission or when nothing is stored.
   */
  private val regionTreeFlow = preferences.observeData()
      .map { it?.id }
      .stateIn(
          scope = viewModelScope,
          started = SharingStarted.Eagerly,
          initialValue = null
      )

  init {
    viewModelScope.launch {
      regionTreeFlow.collect { selectedId ->
        val region = regionRepository.getRegion(regionId) ?: return@collect
        val selectableRegionTree = buildRegionTree(
            region = region,
            selectedId = selectedId
        )
        setState { it.copy(regions = listOf(selectableRegionTree).toImmutableList()) }
      }
    }
  }

  override fun handleEvent(event: RegionSelectionEvent) = when (event) {
    is SelectRegion -> setSelectedRegion(event)
    CheckActivateNotification -> checkActivateNotification()
    is NotificationTagsActivated -> activatedNotificationTags()
  }

  private fun setSelectedRegion(event: SelectRegion) {
    Timber.d("Set selected region: ${event.region}")
    // This is stored before the coroutine runs; a null region clears the selection by passing a
    // null id.
    regionStore.selectRegion(event.region?.id)
    viewModelScope.launch {
      val region = event.region
      // The ask dialog appears only for a non-null region whose URL matches no subscribed topic.
      if (region != null && isSelectedRegionInList(event)) {
        setState { it.copy(action = ShowAskActivatePushDialog(region)) }
      }
    }
  }

  private fun checkActivateNotification() {
    viewModelScope.launch {
      setState { state ->
        val selectedRegion = findRegion(regionTreeFlow.value, state.regions)
        if (selectedRegion != null) {
          state.copy(action = ShowDismissHomeRegionDialog(selectedRegion))
        } else {
          state
        }
      }
    }
  }

  private fun activatedNotificationTags() {
    // Clearing the action stops the dialog from showing again.
    setState { it.copy(action = null) }
  }

  companion object {

    /**
     * Recursive copy of the tree; with selectedId "b" under root "a", only node "b" gets selected
     * = true.
     */
    private fun buildRegionTree(region: Region, selectedId: String?): SelectableRegion =
        SelectableRegion(
            name = region.name,
            id = region.id,
            url = region.url,
            children = region.subRegions.map { buildRegionTree(it, selectedId) }.toImmutableList(),
            selected = region.id == selectedId
        )

    /**
     * Depth-first search that checks each node before its children; the first match in list order
     * wins.
     */
    private fun findRegion(id: String?, regions: List<SelectableRegion>): SelectableRegion? {
      regions.forEach {
        when {
          it.id == id -> return it
          else -> {
            val child = findRegion(id, it.children)
            if (child != null) return child
          }
        }
      }
      return null
    }
  }
}
