package de.dorvonor.oneplatform.core.authmanager.model

import kotlinx.serialization.Serializable

/**
 * None of the fields has a default, so deserializing fails when any key is missing.
 */
@Serializable
data class AccountData(
    val mail: String,
    val givenName: String,
    val familyName: String,
    val puid: String,
)

/**
 * Builds a AccountData from the decoded values and the mask of decoded elements (bit i set when
 * element i was read), as the serialization plugin's mask constructor does; AccountDataSerializer calls
 * this. A missing required element throws MissingFieldException, a missing optional one takes
 * its default.
 */
@OptIn(kotlinx.serialization.InternalSerializationApi::class)
fun AccountData(seen1: Int, mail: String?, givenName: String?, familyName: String?, puid: String?): AccountData {
    if (seen1 and 0xF != 0xF) {
        kotlinx.serialization.internal.throwMissingFieldException(seen1, 0xF, AccountData.serializer().descriptor)
    }
    return AccountData(mail!!, givenName!!, familyName!!, puid!!)
}
