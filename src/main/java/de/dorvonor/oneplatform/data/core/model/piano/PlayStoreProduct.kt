/*
 * Serializable inline wrapper giving a product string its own type.
 */
package de.dorvonor.oneplatform.data.core.model.piano

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class PlayStoreProduct(
    val products: String,
)
