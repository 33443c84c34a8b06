/*
 * Holds the arguments of the navigation action from the register-method screen to the web login
 * screen and packs them into a Bundle under the keys authRequest, url and isRegistration.
 */
package app.auth.login

import de.dorvonor.oneplatform.R

import android.os.Bundle
import android.os.Parcelable
import app.bundle.Bundleable
import de.dorvonor.oneplatform.core.authmanager.model.AuthRequest
import java.io.Serializable

internal data class ActionRegisterMethodFragmentToLoginWebFragment(
  public val authRequest: AuthRequest?,
  public val url: String?,
  public val isRegistration: Boolean,
) : Bundleable {
  public override fun toBundle(): Bundle {
    val result = Bundle()
    // The class of AuthRequest decides how the value is stored, not the value itself. If the class
    // implements neither interface, no authRequest entry is written.
    if (Parcelable::class.java.isAssignableFrom(AuthRequest::class.java)) {
      result.putParcelable("authRequest", this.authRequest as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(AuthRequest::class.java)) {
      result.putSerializable("authRequest", this.authRequest as Serializable?)
    }
    result.putString("url", this.url)
    result.putBoolean("isRegistration", this.isRegistration)
    return result
  }

  public override val actionId: Int get() = R.id.action_registerMethodFragment_to_loginWebFragment
}
