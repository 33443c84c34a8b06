/*
 * Holds the ID token, URL and auth request for the navigation action named by actionId, and packs
 * them into a Bundle under matching keys.
 */
package app.auth.login

import de.dorvonor.oneplatform.R

import android.os.Bundle
import android.os.Parcelable
import app.bundle.Bundleable
import de.dorvonor.oneplatform.core.authmanager.model.AuthRequest
import java.io.Serializable

public data class ActionToLoginIdTokenWebFragment(
  public val idToken: String?,
  public val url: String?,
  public val authRequest: AuthRequest?,
) : Bundleable {
  public override fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("idToken", this.idToken)
    result.putString("url", this.url)
    // The check looks at the class of AuthRequest. When that class is neither Parcelable nor
    // Serializable, no authRequest entry is written, even if the value is non-null.
    if (Parcelable::class.java.isAssignableFrom(AuthRequest::class.java)) {
      result.putParcelable("authRequest", this.authRequest as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(AuthRequest::class.java)) {
      result.putSerializable("authRequest", this.authRequest as Serializable?)
    }
    return result
  }

  public override val actionId: Int get() = R.id.action_ToLoginIdToken_to_loginWebFragment
}
