package de.dorvonor.oneplatform.util.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The base address of the Xpresso account and login server, as Koin hands it to the auth code
 * (AuthRepository, AuthRequest) and to PermittedHosts, which treats its host as an auth host.
 * Retrofit needs the address to end with "/".
 */
@Parcelize
data class XpressoEndpoint(
    val url: String,
    /**
     * The name the app is registered under at the SSO hub, the last path segment of the hub's
     * Google id-token answer address (v4/hub/sso/login/idtoken/google/response/{appHandle}); a
     * placeholder like the app's SSO client id.
     */
    val appHandle: String = "YOUR_SSO_APP_HANDLE",
) : Parcelable {
    /** The same address under the name AuthRepository reads it by. */
    val a: String get() = url

    /** The same address under the name the login pages (AuthRequest's callers) read it by. */
    val baseUrl: String get() = url
}
