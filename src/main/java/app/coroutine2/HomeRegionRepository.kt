package app.coroutine2

import app.buildinfo.BuildInfo
import app.dispatch.FlowSupplier
import app.handlers.EventHandler
import app.regions.RegionRemoteSource
import flows.TransformingFlow
import de.dorvonor.oneplatform.features.homeregion.data.remote.model.RegionDTO
import device.services.ConnectivityFlowProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import prefs.regions.RegionPreferenceStore
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.SourceOfTruth
import org.mobilenativefoundation.store.store5.StoreBuilder

/**
 * Repository für die Home-Region des Benutzers.
 *
 * Hält die Regionen in einem Store, der vom Server lädt und den lokalen Speicher nutzt.
 */
class HomeRegionRepository(
    val scope: CoroutineScope,                 // Scope für Coroutinen
    val remoteSource: RegionRemoteSource,      // Remote-Datenquelle für Regions-Daten
    val localStore: RegionPreferenceStore,     // Lokaler Speicher für Regions-Daten
    val stateHolder: ConnectivityFlowProvider, // Liefert den Flow, auf den das Repository reagiert
    buildInfo: BuildInfo,                      // Build-Informationen
) {
    // Store aus Server-Abruf und lokalem Speicher
    val regions =
        StoreBuilder.from(
            Fetcher.of { _: Unit -> remoteSource.api.fetchRegions() },
            SourceOfTruth.of(
                reader = { _: Unit -> localStore.observeRegions() },
                writer = { _: Unit, regions: List<RegionDTO> -> localStore.saveRegions(regions) },
            ),
        ).build()

    // Reagiert im Scope auf die Werte des beobachteten Flows
    init {
        // Collection starts as soon as the repository is constructed and runs for as long as this
        // scope stays active.
        scope.launch {
            FlowSupplier(TransformingFlow(stateHolder.buildConnectivityFlow(), 3), 6)
                .collect(EventHandler(this, this@HomeRegionRepository, 9))
        }
    }

    // Companion-Objekt für statische Hilfsmethoden
    companion object {
        /**
         * Sucht RegionDTO von einer ID innerhalb einer Liste von Objekten.
         * Kann innerhalb der hierarchischen Struktur von Regionen navigieren.
         *
         * @param regionId Die Region-ID, die gesucht werden soll.
         * @param regionData Die Liste von Region-Objekten, die durchsucht werden sollen.
         * @return Das RegionDTO mit der passenden ID oder null, falls nicht gefunden.
         */
        fun findRegion(regionId: String, regionData: List<RegionDTO>): RegionDTO? {
            // The whole current level is checked before any subtree, so a match here wins over a
            // deeper region with the same ID.
            regionData.find { it.id == regionId }?.also { return it }
            // Subtrees are searched in list order, and each one is searched fully before the next.
            // An empty list ends the recursion.
            regionData.forEach { region ->
                val otherRegion = findRegion(regionId, region.children)
                // The first subtree hit is returned, so later duplicates are never reached.
                if (otherRegion != null) return otherRegion
            }
            // Also the result for an empty list and for regions without children.
            return null
        }
    }
}
