package de.dorvonor.oneplatform.data.remote.piano.models

import kotlinx.serialization.Serializable

/**
 * Only code is required; message and conversion become null when absent.
 */
@Serializable
data class ExternalConversionResult(
    val code: Int,
    val message: String? = null,
    val conversion: TermConversion? = null,
)

/**
 * Builds a ExternalConversionResult from the decoded values and the mask of decoded elements (bit i set when
 * element i was read), as the serialization plugin's mask constructor does; ExternalConversionResultSerializer calls
 * this. A missing required element throws MissingFieldException, a missing optional one takes
 * its default.
 */
@OptIn(kotlinx.serialization.InternalSerializationApi::class)
fun ExternalConversionResult(seen1: Int, code: Int, message: String?, conversion: TermConversion?): ExternalConversionResult {
    if (seen1 and 0x1 != 0x1) {
        kotlinx.serialization.internal.throwMissingFieldException(seen1, 0x1, ExternalConversionResult.serializer().descriptor)
    }
    return ExternalConversionResult(
        code = code,
        message = if (seen1 and 0x2 != 0) message else null,
        conversion = if (seen1 and 0x4 != 0) conversion else null,
    )
}
