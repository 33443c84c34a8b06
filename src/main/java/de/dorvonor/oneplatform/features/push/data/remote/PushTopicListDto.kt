/*
 * A topic list with an optional title, where a missing topics field decodes as empty.
 */
package de.dorvonor.oneplatform.features.push.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class PushTopicListDto(
    val listTitle: String? = null,
    val topics: List<PushTopicDto> = emptyList(),
) {
    companion object
}
