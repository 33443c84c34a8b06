package settings

import android.content.Context
import android.net.NetworkCapabilities
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core3.DeepLinks
import app.epaper.settings.BaseViewState
import app.epaper.settings.ShowRegions
import app.result.SelectableRegion
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.homeregion.model.Region
import de.dorvonor.oneplatform.features.settings.ui.personalisation.RegionLevel
import de.dorvonor.oneplatform.features.settings.ui.personalisation.RegionRepository
import device.services.ConnectivityFlowProvider
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The home region selection of the settings (SettingsSelectHomeRegionFragment): the regions of
 * [level] with the stored home region marked. Picking a region other than the home region opens
 * the push question for it (SelectHomeRegionAskPushDialogFragment, which stores it); picking the
 * home region opens the question whether to remove it (SelectHomeRegionDismissHomeRegion), as
 * the side effects AskPushPermission and DismissHomeRegion do. A failed load shows the offline
 * view without a connection ([connectivity]), else the error view.
 */
class SelectHomeRegionViewModel(
    private val level: RegionLevel,
    private val context: Context,
    private val repository: RegionRepository,
    private val deepLinks: DeepLinks,
    private val connectivity: ConnectivityFlowProvider,
) : ViewModel() {

    /** What the screen shows; Compose state, so the screen follows each change. */
    var state: BaseViewState by mutableStateOf(LoadingState)
        private set

    private val navigationRequests = Channel<Uri>(Channel.BUFFERED)

    /** The links of the sheets to open, each delivered once. */
    val navigation: Flow<Uri> = navigationRequests.receiveAsFlow()

    private var homeRegion: Region? = null

    init {
        viewModelScope.launch {
            repository.loadFailures.collect {
                val manager = connectivity.connectivityManager
                val online = manager.getNetworkCapabilities(manager.activeNetwork)
                    ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                state = if (online) ErrorState else OfflineState
            }
        }
        viewModelScope.launch {
            combine(repository.regions, repository.homeRegion) { root, home ->
                homeRegion = home
                val regions = regionsOf(level, root)
                ShowRegions(
                    regions = regions.toImmutableList(),
                    selectedRegion = home?.let { SelectableRegion(it.name, it.id, it.url, persistentListOf(), true) },
                    regionLevelHasChildren = regions.any { it.subRegions.isNotEmpty() },
                    headline = home?.let { context.getString(R.string.region_info_title, it.name) }
                        ?: context.getString(R.string.region_info_none_title),
                )
            }.collect { state = it }
        }
    }

    /** The reader picked [region]. */
    fun selectRegion(region: Region) {
        Timber.d("Selected region ${region.id}")
        val uri = if (region.id == homeRegion?.id) {
            Uri.Builder().scheme("app")
                .authority("settingsSelectHomeRegionDismissHomeRegion")
                .appendQueryParameter("selectedRegionName", region.name)
                .build()
        } else {
            deepLinks.settingsSelectHomeRegionAskPush(region.name, region.url)
        }
        navigationRequests.trySend(uri)
    }

    /** Loads the regions again after a failed load. */
    fun retry() {
        state = LoadingState
        viewModelScope.launch { repository.refresh() }
    }

    private companion object {
        /** The regions of [level] in the tree under [root]. */
        fun regionsOf(level: RegionLevel, root: Region): List<Region> = when (level) {
            RegionLevel.REGION -> root.subRegions
        }
    }
}
