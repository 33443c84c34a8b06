package de.dorvonor.oneplatform.features.push.data.remote

import kotlinx.serialization.Serializable

/**
 * Only subTitle may be absent when decoding; the other keys are required.
 */
@Serializable
data class PushTopicDto(
    val title: String,
    val subTitle: String? = null,
    val slug: String,
    val type: String,
) {
    companion object
}

/**
 * Builds a PushTopicDto from the decoded values and the mask of decoded elements (bit i set when
 * element i was read), as the serialization plugin's mask constructor does; PushTopicDtoSerializer calls
 * this. A missing required element throws MissingFieldException, a missing optional one takes
 * its default.
 */
@OptIn(kotlinx.serialization.InternalSerializationApi::class)
fun PushTopicDto(seen1: Int, title: String?, subTitle: String?, slug: String?, type: String?): PushTopicDto {
    if (seen1 and 0xD != 0xD) {
        kotlinx.serialization.internal.throwMissingFieldException(seen1, 0xD, PushTopicDto.serializer().descriptor)
    }
    return PushTopicDto(title!!, if (seen1 and 0x2 != 0) subTitle else null, slug!!, type!!)
}
