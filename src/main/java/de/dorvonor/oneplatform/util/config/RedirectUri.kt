package de.dorvonor.oneplatform.util.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The OAuth redirect URI the app registers with the SSO server ("ln://oauth"); Koin hands it to
 * the OAuth client and to the PKCE authorisation request.
 */
@Parcelize
data class RedirectUri(val data: String) : Parcelable {
    /** The same text as [data]; both names are read. */
    val value: String get() = data

    override fun toString(): String = data
}
