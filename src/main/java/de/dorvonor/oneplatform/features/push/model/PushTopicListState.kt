/*
 * A titled list of topic states; both fields are required when decoding, and the title may be
 * null.
 */
package de.dorvonor.oneplatform.features.push.model

import kotlinx.serialization.Serializable

@Serializable
data class PushTopicListState(
    val title: String?,
    val list: List<PushTopicState>,
) {
    companion object
}
