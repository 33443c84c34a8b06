package de.dorvonor.oneplatform.data.remote.user.models

import kotlinx.serialization.Serializable

/**
 * Every field defaults to empty, so an error body with any subset of these keys still decodes.
 */
@Serializable
data class XpressoError(
    val error: String = "",
    val errorDescription: String = "",
    val errorUri: String = "",
    val errorHint: String = ""
)
