package de.dorvonor.oneplatform.data.remote.piano.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * inAppPurchaseData is required; an omitted signature decodes as null.
 */
@Serializable
data class Fields(
    @SerialName("INAPP_PURCHASE_DATA")
    val inAppPurchaseData: String,
    @SerialName("INAPP_DATA_SIGNATURE")
    val inAppDataSignature: String? = null,
)

/**
 * Builds a Fields from the decoded values and the mask of decoded elements (bit i set when
 * element i was read), as the serialization plugin's mask constructor does; FieldsSerializer calls
 * this. A missing required element throws MissingFieldException, a missing optional one takes
 * its default.
 */
@OptIn(kotlinx.serialization.InternalSerializationApi::class)
fun Fields(seen1: Int, inAppPurchaseData: String?, inAppDataSignature: String?): Fields {
    if (seen1 and 0x1 != 0x1) {
        kotlinx.serialization.internal.throwMissingFieldException(seen1, 0x1, Fields.serializer().descriptor)
    }
    return Fields(inAppPurchaseData!!, if (seen1 and 0x2 != 0) inAppDataSignature else null)
}
