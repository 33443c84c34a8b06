package de.dorvonor.oneplatform.util.config

/**
 * The base address of the Xpresso account and login server, as Koin hands it to the auth code
 * (AuthRepository, AuthRequest) and to PermittedHosts, which treats its host as an auth host.
 * Retrofit needs the address to end with "/".
 */
data class XpressoEndpoint(val url: String) {
    /** The same address under the name AuthRepository reads it by. */
    val a: String get() = url
}
