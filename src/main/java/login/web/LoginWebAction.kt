/*
 * Navigation directions for the login web destination carrying an auth request, a URL and a
 * registration flag, written to a Bundle under the keys LoginWebFragmentArgs reads.
 */
package login.web

import de.dorvonor.oneplatform.R

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.dorvonor.oneplatform.core.authmanager.model.AuthRequest
import java.io.Serializable

data class LoginWebAction(
	val authRequest: AuthRequest?,
	val url: String?,
	val isRegistration: Boolean
) : NavDirections {
	override val arguments: Bundle
		get() = Bundle().apply {
			if (Parcelable::class.java.isAssignableFrom(AuthRequest::class.java)) {
				putParcelable("authRequest", authRequest as Parcelable?)
			} else if (Serializable::class.java.isAssignableFrom(AuthRequest::class.java)) {
				putSerializable("authRequest", authRequest as Serializable?)
			}
			putString("url", url)
			// Always written, so the reader never falls back to its default.
			putBoolean("isRegistration", isRegistration)
		}

	/**
	 * Same action id as IdTokenWebAction; the two differ only in the arguments they pass.
	 */
	override val actionId: Int
		get() {
			return R.id.action_login_web
		}

	override fun toString(): String {
		return "ActionLoginWebFragmentSelf(" +
			"authRequest=$authRequest, " +
			"url=$url, " +
			"isRegistration=$isRegistration" +
			")"
	}
}
