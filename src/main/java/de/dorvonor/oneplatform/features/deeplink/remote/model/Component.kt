package de.dorvonor.oneplatform.features.deeplink.remote.model

import kotlinx.serialization.Serializable

/**
 * Every field is optional; a missing exclude key decodes as false.
 */
@Serializable
data class Component(
    val path: String? = null,
    val queryParams: QueryParamsRule? = null,
    val exclude: Boolean = false
)
