package de.dorvonor.oneplatform.features.push.model

import kotlinx.serialization.Serializable

@Serializable
data class PushTopics(
    val global: List<PushTopicListState> = emptyList(),
    val regions: List<String> = emptyList(),
    val ePaperVariants: EPaperPushVariantsWithStatus = EPaperPushVariantsWithStatus(true, EPaperPushVariants()),
) {
    companion object
}
