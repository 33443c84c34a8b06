@file:kotlinx.serialization.UseSerializers(app.serial.time.DateSerializer::class)
package de.dorvonor.oneplatform.data.remote.piano.models

import java.util.Date
import kotlinx.serialization.Serializable

/**
 * Decoding fails without granted and resource; the other fields may be absent and become null.
 */
@Serializable
data class AccessData(
    val granted: Boolean,
    val accessId: String? = null,
    val parentAccessId: String? = null,
    val resource: Resource,
    val startDate: Date? = null,
)

/**
 * Builds a AccessData from the decoded values and the mask of decoded elements (bit i set when
 * element i was read), as the serialization plugin's mask constructor does; AccessDataSerializer calls
 * this. A missing required element throws MissingFieldException, a missing optional one takes
 * its default.
 */
@OptIn(kotlinx.serialization.InternalSerializationApi::class)
fun AccessData(seen1: Int, granted: Boolean, accessId: String?, parentAccessId: String?, resource: Resource?, startDate: java.util.Date?): AccessData {
    if (seen1 and 0x9 != 0x9) {
        kotlinx.serialization.internal.throwMissingFieldException(seen1, 0x9, AccessData.serializer().descriptor)
    }
    return AccessData(
        granted = granted,
        accessId = if (seen1 and 0x2 != 0) accessId else null,
        parentAccessId = if (seen1 and 0x4 != 0) parentAccessId else null,
        resource = resource!!,
        startDate = if (seen1 and 0x10 != 0) startDate else null,
    )
}
