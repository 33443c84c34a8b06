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
