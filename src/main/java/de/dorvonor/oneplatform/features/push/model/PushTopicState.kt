package de.dorvonor.oneplatform.features.push.model

import kotlinx.serialization.Serializable

/**
 * No field has a default, so every key is required, including a null subtitle.
 */
@Serializable
data class PushTopicState(
    val id: PushTopicId,
    val title: String,
    val subtitle: String?,
    val type: String,
    val enabled: Boolean,
) {
    companion object
}

/**
 * Builds a PushTopicState from the decoded values and the mask of decoded elements (bit i set when
 * element i was read), as the serialization plugin's mask constructor does; PushTopicStateSerializer calls
 * this. A missing required element throws MissingFieldException, a missing optional one takes
 * its default.
 */
@OptIn(kotlinx.serialization.InternalSerializationApi::class)
fun PushTopicState(seen1: Int, id: PushTopicId?, title: String?, subtitle: String?, type: String?, enabled: Boolean): PushTopicState {
    if (seen1 and 0x1F != 0x1F) {
        kotlinx.serialization.internal.throwMissingFieldException(seen1, 0x1F, PushTopicState.serializer().descriptor)
    }
    return PushTopicState(id!!, title!!, subtitle, type!!, enabled)
}
