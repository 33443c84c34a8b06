package de.dorvonor.oneplatform.data.remote.piano.models

import kotlinx.serialization.Serializable

/**
 * inAppPurchaseData is required; an omitted signature decodes as null.
 */
@Serializable
data class Fields(
    val inAppPurchaseData: String,
    val inAppDataSignature: String? = null,
)
