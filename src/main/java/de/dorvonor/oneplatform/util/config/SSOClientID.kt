package de.dorvonor.oneplatform.util.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The client id the app sends to the SSO server as "client_id". */
@Parcelize
data class SSOClientID(val value: String) : Parcelable {
    override fun toString(): String = value
}
