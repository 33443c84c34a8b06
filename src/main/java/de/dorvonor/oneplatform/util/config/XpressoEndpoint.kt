package de.dorvonor.oneplatform.util.config

/**
 * Base URL of the Xpresso authentication API (the login hub the web SSO and the token calls go
 * to). It has no state: every instance is equal and carries the one production URL.
 * (app.buildinfo.XpressoAuthLambda prints the same value and is what the Koin definition builds
 * today.)
 */
class XpressoEndpoint {
    val url: String = "https://api.newsbackend.example/prod/authentication/"

    override fun equals(other: Any?): Boolean = other is XpressoEndpoint

    override fun hashCode(): Int = 244011909

    override fun toString(): String = "XpressoEndpoint(url=$url)"
}
