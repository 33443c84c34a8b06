/*
 * Asset details for a Box; only assetType is required, and every other field defaults to null.
 */
package de.dorvonor.oneplatform.features.epaper.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class BoxMeta(
    val assetType: String,
    val assetDerivation: String? = null,
    val assetExternalId: String? = null,
    val assetTitle: String? = null
)
