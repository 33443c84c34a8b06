package app.navigation4

import app.navigation.domain.NavigationRepository
import de.dorvonor.oneplatform.features.navigation.model.MainNavigationTab
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder

/**
 * The side navigation's tabs: a store that fetches the sections from [repository]'s feed and
 * turns them into tabs (NavigationSectionMapper), and keeps the last ones in memory.
 */
class NavigationSource(val repository: NavigationRepository) {
    @JvmField
    val store: Store<Unit, List<MainNavigationTab>> =
        StoreBuilder.from(Fetcher.of { _: Unit -> NavigationSectionMapper(this).map() }).build()
}
