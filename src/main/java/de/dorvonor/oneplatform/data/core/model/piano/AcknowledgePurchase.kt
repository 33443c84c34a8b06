/*
 * Serializable data for a purchase to acknowledge, carrying its token, product and raw JSON.
 */
package de.dorvonor.oneplatform.data.core.model.piano

import kotlinx.serialization.Serializable

@Serializable
data class AcknowledgePurchase(
    val purchaseToken: String,
    val playStoreProduct: PlayStoreProduct,
    val puid: String,
    val purchaseJson: String,
)
