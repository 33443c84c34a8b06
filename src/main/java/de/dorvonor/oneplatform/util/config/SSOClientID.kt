package de.dorvonor.oneplatform.util.config

/** The client id the app sends to the SSO server as "client_id". */
data class SSOClientID(val value: String) {
    override fun toString(): String = value
}
