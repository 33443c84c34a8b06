/*
 * Rebuilds the ID-token login arguments from a navigation Bundle, reading the keys
 * IdTokenWebAction writes.
 */
package login.web

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import de.dorvonor.oneplatform.core.authmanager.model.AuthRequest
import java.io.Serializable

data class IdTokenWebFragmentArgs(
	val idToken: String?,
	val url: String?,
	val authRequest: AuthRequest?
) : NavArgs {

	@Suppress("UNCHECKED_CAST")
	companion object {
		/**
		 * JvmStatic lets Java callers call fromBundle on the class.
		 */
		@JvmStatic
		fun fromBundle(bundle: Bundle): IdTokenWebFragmentArgs {
			// The class loader must be set before reading, otherwise a parcelled AuthRequest
			// cannot be unmarshalled.
			bundle.classLoader = IdTokenWebFragmentArgs::class.java.classLoader
			val __idToken : String?
			    if (bundle.containsKey("idToken")) {
			        __idToken = bundle.getString("idToken")
			} else {
			        __idToken = null
			}
			val __url : String?
			    if (bundle.containsKey("url")) {
			        __url = bundle.getString("url")
			} else {
			        __url = null
			}
			val __authRequest : AuthRequest?
			    if (bundle.containsKey("authRequest")) {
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
			return IdTokenWebFragmentArgs(
				idToken = __idToken,
				url = __url,
				authRequest = __authRequest
			)
		}
	}

	override fun toString(): String {
		return "XpressoIdTokenWebFragmentArgs(" +
			"idToken=$idToken, " +
			"url=$url, " +
			"authRequest=$authRequest" +
			")"
	}

}
