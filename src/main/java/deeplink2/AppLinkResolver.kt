package deeplink2

import de.dorvonor.oneplatform.features.deeplink.model.AppLinkComponents
import app.externallink.SessionViewModel
import linkfetch.fetch

class AppLinkResolver(val client: SessionViewModel) {
    /**
     * Throws ClassCastException if the fetched state is not AppLinkComponents.
     */
    suspend fun resolve() = (client.sessionState.fetch(Unit) as AppLinkComponents).components
}
