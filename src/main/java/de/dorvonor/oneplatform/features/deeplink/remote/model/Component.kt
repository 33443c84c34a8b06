package de.dorvonor.oneplatform.features.deeplink.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is optional; a missing exclude key decodes as false.
 *
 * One component of an apple-app-site-association file's applinks details: the path pattern is
 * its "/" key and the query rule its "?" key.
 */
@Serializable
data class Component(
    @SerialName("/")
    val path: String? = null,
    @SerialName("?")
    val queryParams: QueryParamsRule? = null,
    val exclude: Boolean = false
)
