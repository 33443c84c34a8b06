package de.dorvonor.oneplatform.data.remote.user.models

import kotlinx.serialization.Serializable

/**
 * All three fields are required, and status must be a nested object, not a string.
 */
@Serializable
data class Product(
    val productId: String,
    val title: String,
    val status: ProductStatus
)
