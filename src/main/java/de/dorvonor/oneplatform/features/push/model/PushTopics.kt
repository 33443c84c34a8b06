package de.dorvonor.oneplatform.features.push.model

import kotlinx.serialization.Serializable

@Serializable
data class PushTopics(
    @JvmField val global: List<PushTopicListState> = emptyList(),
    @JvmField val regions: List<String> = emptyList(),
    @JvmField val ePaperVariants: EPaperPushVariantsWithStatus = EPaperPushVariantsWithStatus(true, EPaperPushVariants()),
) {
    /** The subscribed section (regional) topics, the tags kept in [regions]. */
    val sections: List<String> get() = regions

    companion object {
        /**
         * copy for Java callers, in the form of Kotlin's copy with defaults: each set bit of
         * [mask] (1 global, 2 regions, 4 ePaperVariants) keeps that property of [topics] and
         * ignores the argument given for it.
         */
        @JvmStatic
        fun copy(
            topics: PushTopics,
            global: List<PushTopicListState>?,
            regions: List<String>?,
            ePaperVariants: EPaperPushVariantsWithStatus?,
            mask: Int,
        ): PushTopics = topics.copy(
            global = if (mask and 1 != 0) topics.global else global!!,
            regions = if (mask and 2 != 0) topics.regions else regions!!,
            ePaperVariants = if (mask and 4 != 0) topics.ePaperVariants else ePaperVariants!!,
        )
    }
}
