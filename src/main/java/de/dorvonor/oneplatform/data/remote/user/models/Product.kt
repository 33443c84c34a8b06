package de.dorvonor.oneplatform.data.remote.user.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All three fields are required, and status must be a nested object, not a string.
 */
@Serializable
data class Product(
    @SerialName("product_id")
    val productId: String,
    val title: String,
    val status: ProductStatus
)

/**
 * Builds a Product from the decoded values and the mask of decoded elements (bit i set when
 * element i was read), as the serialization plugin's mask constructor does; ProductSerializer calls
 * this. A missing required element throws MissingFieldException, a missing optional one takes
 * its default.
 */
@OptIn(kotlinx.serialization.InternalSerializationApi::class)
fun Product(seen1: Int, productId: String?, title: String?, status: ProductStatus?): Product {
    if (seen1 and 0x7 != 0x7) {
        kotlinx.serialization.internal.throwMissingFieldException(seen1, 0x7, Product.serializer().descriptor)
    }
    return Product(productId!!, title!!, status!!)
}
