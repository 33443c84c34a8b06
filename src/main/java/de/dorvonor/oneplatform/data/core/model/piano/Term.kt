/*
 * Serializable term record linking an identifier and names to a product.
 */
package de.dorvonor.oneplatform.data.core.model.piano

import kotlinx.serialization.Serializable

@Serializable
data class Term(
    val termId: TermId,
    val termName: String,
    val resourceName: String,
    val product: PlayStoreProduct,
)
