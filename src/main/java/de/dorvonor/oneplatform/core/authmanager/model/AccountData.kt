package de.dorvonor.oneplatform.core.authmanager.model

import kotlinx.serialization.Serializable

/**
 * None of the fields has a default, so deserializing fails when any key is missing.
 */
@Serializable
data class AccountData(
    val mail: String,
    val givenName: String,
    val familyName: String,
    val puid: String,
)
