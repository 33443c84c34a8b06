/*
 * Query rule of a component, whose state string must be present when decoding.
 */
package de.dorvonor.oneplatform.features.deeplink.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class QueryParamsRule(
    val state: String
)
