/*
 * Rebuilds the login web arguments from a Bundle, mirroring what LoginWebAction writes.
 */
package login.web

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import de.dorvonor.oneplatform.core.authmanager.model.AuthRequest
import java.io.Serializable

data class LoginWebFragmentArgs(
	val authRequest: AuthRequest?,
	val url: String?,
	val isRegistration: Boolean
) : NavArgs {

	@Suppress("UNCHECKED_CAST")
	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): LoginWebFragmentArgs {
			// Set before any read so a parcelled AuthRequest can be unmarshalled.
			bundle.classLoader = LoginWebFragmentArgs::class.java.classLoader
			val __authRequest : AuthRequest?
			    if (bundle.containsKey("authRequest")) {
			        // The exception is raised only when the key exists and AuthRequest is neither
			        // Parcelable nor Serializable.
			        if (Parcelable::class.java.isAssignableFrom(AuthRequest::class.java) ||
			            Serializable::class.java.isAssignableFrom(AuthRequest::class.java)) {
			            __authRequest = bundle.get("authRequest") as AuthRequest?
			} else {
			            throw UnsupportedOperationException(AuthRequest::class.java.name +
			        " must implement Parcelable or Serializable or must be an Enum.")
			        }
			} else {
			        __authRequest = null
			}
			val __url : String?
			    if (bundle.containsKey("url")) {
			        __url = bundle.getString("url")
			} else {
			        __url = null
			}
			val __isRegistration : Boolean
			    // Without the key the flag defaults to false, so an empty Bundle gives
			    // LoginWebFragmentArgs(null, null, false).
			    if (bundle.containsKey("isRegistration")) {
			        __isRegistration = bundle.getBoolean("isRegistration")
			} else {
			        __isRegistration = false 
			}
			return LoginWebFragmentArgs(
				authRequest = __authRequest,
				url = __url,
				isRegistration = __isRegistration
			)
		}
	}

	override fun toString(): String {
		return "XpressoLoginWebFragmentArgs(" +
			"authRequest=$authRequest, " +
			"url=$url, " +
			"isRegistration=$isRegistration" +
			")"
	}

}
