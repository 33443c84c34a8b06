/*
 * Navigation directions that open the login web destination with an ID token, a URL and an auth
 * request, packed into a Bundle under the keys IdTokenWebFragmentArgs reads.
 */
package login.web

import de.dorvonor.oneplatform.R

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.dorvonor.oneplatform.core.authmanager.model.AuthRequest
import java.io.Serializable

data class IdTokenWebAction(
	val idToken: String?,
	val url: String?,
	val authRequest: AuthRequest?
) : NavDirections {
	override val arguments: Bundle
		get() = Bundle().apply {
			putString("idToken", idToken)
			putString("url", url)
			// The reflection check picks the Bundle method that fits AuthRequest; if it is neither
			// type, the key is left out.
			if (Parcelable::class.java.isAssignableFrom(AuthRequest::class.java)) {
				putParcelable("authRequest", authRequest as Parcelable?)
			} else if (Serializable::class.java.isAssignableFrom(AuthRequest::class.java)) {
				putSerializable("authRequest", authRequest as Serializable?)
			}
		}

	override val actionId: Int
		get() {
			return R.id.action_login_web
		}

	override fun toString(): String {
		return "ActionLoginWebFragmentSelf(" +
			"idToken=$idToken, " +
			"url=$url, " +
			"authRequest=$authRequest" +
			")"
	}
}
