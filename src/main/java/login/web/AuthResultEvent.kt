/*
 * View event pairing the login page's redirect URI with the auth request that produced it.
 */
package login.web

import android.net.Uri
import app.core4.ViewEvent
import de.dorvonor.oneplatform.core.authmanager.model.AuthRequest

data class AuthResultEvent(val redirectUri: Uri, val authRequest: AuthRequest) : ViewEvent {
	override fun toString() = "OnAuthResult(redirectUri=$redirectUri, authRequest=${authRequest})"
}
