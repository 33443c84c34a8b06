package de.dorvonor.oneplatform.features.onboarding.data.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/**
 * Only title is required; no bullet points gives an empty list, no editor gives null.
 */
@Serializable
data class Intro(
    val bulletPoints: List<BulletPoint> = emptyList(),
    val editor: Editor? = null,
    val title: String,
) {
    companion object {
        /** Child serializers the hand-written IntroSerializer shares: index 0 is the bullet point list's. */
        @JvmField
        val childSerializers: Array<KSerializer<List<BulletPoint>>> = arrayOf(ListSerializer(BulletPoint.serializer()))
    }
}
