package de.dorvonor.oneplatform.data.remote.user.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so a payload missing either key fails to decode.
 */
@Serializable
data class Entitlement(
    @SerialName("entitlement_id")
    val entitlementId: String,
    val entitled: Boolean
)

/**
 * Builds a Entitlement from the decoded values and the mask of decoded elements (bit i set when
 * element i was read), as the serialization plugin's mask constructor does; EntitlementSerializer calls
 * this. A missing required element throws MissingFieldException, a missing optional one takes
 * its default.
 */
@OptIn(kotlinx.serialization.InternalSerializationApi::class)
fun Entitlement(seen1: Int, entitled: Boolean, entitlementId: String?): Entitlement {
    if (seen1 and 0x3 != 0x3) {
        kotlinx.serialization.internal.throwMissingFieldException(seen1, 0x3, Entitlement.serializer().descriptor)
    }
    return Entitlement(entitlementId = entitlementId!!, entitled = entitled)
}
