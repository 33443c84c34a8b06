@file:OptIn(KoinInternalApi::class)

package tab

import app.browser.CustomTabsManager
import app.core3.DeepLinks
import app.tracking.TrackerImpl
import app.webview.serialization.PermittedHosts
import de.dorvonor.oneplatform.features.navigation.ui.side.tab.NavigationTabFragment
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

/**
 * What NavigationTabFragment's lazies resolve, by [kind]: 0 the in-app link builder (DeepLinks),
 * 1 the click tracker, 2 the hosts that open inside the app, 3 the custom tabs of outside links;
 * any other kind yields the fragment itself, the owner its view model is kept in.
 */
class NavigationTabDependency(val fragment: NavigationTabFragment, val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        val scope = fragment.getKoinScope()
        return when (kind) {
            0 -> scope.get<DeepLinks>()
            1 -> scope.get<TrackerImpl>()
            2 -> scope.get<PermittedHosts>()
            3 -> scope.get<CustomTabsManager>()
            else -> fragment
        }
    }
}
