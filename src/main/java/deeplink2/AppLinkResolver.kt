/*
 * Reads the session state store with a Unit key, casts the result to AppLinkComponents and returns
 * its component list.
 */
package deeplink2

import de.dorvonor.oneplatform.features.deeplink.model.AppLinkComponents
import app.externallink.SessionViewModel
import org.mobilenativefoundation.store.store5.impl.extensions.get as fetch

class AppLinkResolver(val client: SessionViewModel) {
    suspend fun resolve() = (client.sessionState.fetch(Unit) as AppLinkComponents).componentList
}
