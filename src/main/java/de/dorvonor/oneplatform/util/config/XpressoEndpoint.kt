package de.dorvonor.oneplatform.util.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The base address of the Xpresso account and login server, as Koin hands it to the auth code
 * (AuthRepository, AuthRequest) and to PermittedHosts, which treats its host as an auth host.
 * Retrofit needs the address to end with "/".
 */
@Parcelize
data class XpressoEndpoint(val url: String) : Parcelable {
    /** The same address under the name AuthRepository reads it by. */
    val a: String get() = url

    /** The same address under the name the login pages (AuthRequest's callers) read it by. */
    val baseUrl: String get() = url
}
