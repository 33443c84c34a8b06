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
