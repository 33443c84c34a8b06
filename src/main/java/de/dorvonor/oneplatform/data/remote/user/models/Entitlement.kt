package de.dorvonor.oneplatform.data.remote.user.models

import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so a payload missing either key fails to decode.
 */
@Serializable
data class Entitlement(
    val entitlementId: String,
    val entitled: Boolean
)
